/*
 * Opens the plug-in's preference pages by id in a non-blocking preference dialog and works them
 * through their buttons, checking the results in the plug-in's preference store. The pages covered
 * are the about page's logo, restoring the color defaults, and toggling the warning for manually
 * created files. Teardown closes the dialog and resets the manual warning to its default, because
 * the generation test changes that value in the shared store.
 */
package com.gs.vd.eclipse.core.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gs.vd.eclipse.core.Activator;
import com.gs.vd.eclipse.core.color.ColorManagerI;
import com.gs.vd.eclipse.core.preferences.JenerateITCorePreferencesConstantsI;
import com.gs.vd.eclipse.core.preferences.ui.JenerateITCorePreferencesColorPage;
import com.gs.vd.eclipse.core.preferences.ui.JenerateITCorePreferencesDefaultPage;
import com.gs.vd.eclipse.core.preferences.ui.JenerateITCorePreferencesGenerationPage;
import com.gs.vd.eclipse.core.preferences.ui.Messages;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

public class PreferencePagesTest {

	/**
	 * This is the plug-in's shared store, so values written here persist into later tests unless
	 * they are reset.
	 */
	private final IPreferenceStore store = Activator.getDefault().getPreferenceStore();
	private PreferenceDialog dialog;

	private PreferenceDialog open(String pageId) {
		// Passing the page id selects that page when the dialog opens.
		dialog = PreferencesUtil.createPreferenceDialogOn(TestSupport.shell(), pageId, null, null);
		dialog.setBlockOnOpen(false);
		dialog.open();
		TestSupport.spin();
		return dialog;
	}

	@AfterEach
	public void close() {
		if (dialog != null && dialog.getShell() != null) {
			dialog.close();
		}
		store.setToDefault(JenerateITCorePreferencesConstantsI.SHOW_WARNING_MANUAL);
	}

	@Test
	public void aboutPageShowsTheLogo() {
		open("com.vd.jenerateit-eclipse-core.preferences"); //$NON-NLS-1$
		// The first Label on the page is expected to show the very logo image held in the plug-in
		// registry.
		JenerateITCorePreferencesDefaultPage page = assertInstanceOf(JenerateITCorePreferencesDefaultPage.class, dialog.getSelectedPage());
		Label logo = TestSupport.find(page.getControl(), Label.class).get(0);
		assertNotNull(logo.getImage());
		assertEquals(Activator.getDefault().getImageRegistry().get(Activator.IMAGE_VD_LOGO), logo.getImage());
	}

	@Test
	public void colorPageRestoresTheInitializerDefaults() {
		PreferenceConverter.setValue(store, ColorManagerI.ERROR_COLOR, new RGB(1, 2, 3));
		open("com.vd.jenerateit-eclipse-core.preferences.color"); //$NON-NLS-1$
		assertInstanceOf(JenerateITCorePreferencesColorPage.class, dialog.getSelectedPage());
		TestSupport.click(TestSupport.button(dialog.getShell(), "Restore Defaults")); //$NON-NLS-1$
		TestSupport.click(TestSupport.button(dialog.getShell(), "Apply and Close")); //$NON-NLS-1$
		assertTrue(store.isDefault(ColorManagerI.ERROR_COLOR));
		assertEquals(new RGB(210, 0, 0), PreferenceConverter.getColor(store, ColorManagerI.ERROR_COLOR));
		assertEquals(new RGB(10, 110, 255), PreferenceConverter.getColor(store, ColorManagerI.NEW_COLOR));
	}

	@Test
	public void generationPageStoresAToggledWarning() {
		// Both warnings are expected to default to on before the page is opened.
		assertTrue(store.getBoolean(JenerateITCorePreferencesConstantsI.SHOW_WARNING_MANUAL));
		assertTrue(store.getBoolean(JenerateITCorePreferencesConstantsI.SHOW_WARNING_MODIFIED));
		open("com.vd.jenerateit-eclipse-core.preferences.generation"); //$NON-NLS-1$
		assertInstanceOf(JenerateITCorePreferencesGenerationPage.class, dialog.getSelectedPage());
		Button manual = TestSupport.button(dialog.getShell(), Messages.getString("JenerateITPreferencePage.9")); //$NON-NLS-1$
		assertTrue(manual.getSelection());
		manual.setSelection(false);
		// The click tells the page about the new checkbox state, which setSelection alone does
		// not. Apply and Close must then store false for the manual warning only, leaving the
		// modified warning on.
		TestSupport.click(manual);
		TestSupport.click(TestSupport.button(dialog.getShell(), "Apply and Close")); //$NON-NLS-1$
		assertFalse(store.getBoolean(JenerateITCorePreferencesConstantsI.SHOW_WARNING_MANUAL));
		assertTrue(store.getBoolean(JenerateITCorePreferencesConstantsI.SHOW_WARNING_MODIFIED));
	}
}
