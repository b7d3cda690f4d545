/*
 * Sets both generation warning flags in the plugin's store to default true, so the manual and
 * modified warnings show until the user turns them off on the generation page.
 */
package com.gs.vd.eclipse.core.preferences.ui;

import com.gs.vd.eclipse.core.Activator;
import com.gs.vd.eclipse.core.preferences.JenerateITCorePreferencesConstantsI;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

public class JenerateITCorePreferencesGenerationInitializer extends AbstractPreferenceInitializer {

	@Override
	public void initializeDefaultPreferences() {
		IPreferenceStore preferences = Activator.getDefault().getPreferenceStore();
		preferences.setDefault(JenerateITCorePreferencesConstantsI.SHOW_WARNING_MANUAL, true);
		preferences.setDefault(JenerateITCorePreferencesConstantsI.SHOW_WARNING_MODIFIED, true);
	}

}
