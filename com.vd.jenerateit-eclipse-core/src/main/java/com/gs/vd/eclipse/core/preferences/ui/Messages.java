package com.gs.vd.eclipse.core.preferences.ui;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Label strings of the preference pages, looked up by key in the messages bundle.
 */
public class Messages {
	private static final String BUNDLE_NAME = "com.gs.vd.eclipse.core.preferences.ui.messages"; //$NON-NLS-1$

	/**
	 * The bundle is loaded once, on first use. If the bundle itself is missing, getBundle throws
	 * and the class fails to initialize.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	/**
	 * A missing key is shown as !key! instead of failing the page.
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
