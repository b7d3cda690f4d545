/*
 * Registers the factory defaults for the plugin's highlight colors, one RGB value per
 * ColorManagerI key. The color preference page edits the same keys, so its Restore Defaults button
 * and any read of a key the user never set return these values.
 */
package com.gs.vd.eclipse.core.preferences.ui;

import com.gs.vd.eclipse.core.Activator;
import com.gs.vd.eclipse.core.color.ColorManagerI;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.swt.graphics.RGB;

public class JenerateITCorePreferencesColorInitializer extends AbstractPreferenceInitializer {

	@Override
	public void initializeDefaultPreferences() {
		
		// The store comes from the plugin's Activator singleton, which is the same store the color
		// page binds to, so the keys here must match the page's keys.
		IPreferenceStore preferences = Activator.getDefault().getPreferenceStore();

		// setDefault only fills the default layer, so a color the user has saved is kept.
		// PreferenceConverter stores each red, green and blue triple, each part from 0 to 255, in
		// string form.
		PreferenceConverter.setDefault(preferences, ColorManagerI.NEW_COLOR, new RGB(10, 110, 255));
		PreferenceConverter.setDefault(preferences, ColorManagerI.TRANSFORM_NO_WRITE_COLOR, new RGB(128, 0, 255));
		PreferenceConverter.setDefault(preferences, ColorManagerI.TRANSFORM_ONE_OFF_COLOR, new RGB(255, 128, 255));
		PreferenceConverter.setDefault(preferences, ColorManagerI.TRANSFORM_WRITTEN_COLOR, new RGB(0, 194, 0));
		PreferenceConverter.setDefault(preferences, ColorManagerI.TRANSFORM_WRITTEN_EMPTY_COLOR, new RGB(180, 0, 180));
		PreferenceConverter.setDefault(preferences, ColorManagerI.TRANSFORM_EQUALS_COLOR, new RGB(128, 128, 64));
		PreferenceConverter.setDefault(preferences, ColorManagerI.TRANSFORM_MODIFIED_COLOR, new RGB(255, 128, 0));
		PreferenceConverter.setDefault(preferences, ColorManagerI.ERROR_COLOR, new RGB(210, 0, 0));
	}

}
