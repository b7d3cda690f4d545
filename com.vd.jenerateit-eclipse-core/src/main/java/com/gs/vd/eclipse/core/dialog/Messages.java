/*
 * Holds the localized texts for the dialogs in this package as public static fields. The static
 * initializer has NLS fill each field from the properties bundle named by BUNDLE_NAME, matching
 * each key to the field of the same name.
 */
package com.gs.vd.eclipse.core.dialog;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.gs.vd.eclipse.core.dialog.messages"; //$NON-NLS-1$
	public static String CredentialsDialog_0;
	public static String CredentialsDialog_1;
	public static String CredentialsDialog_11;
	public static String CredentialsDialog_2;
	public static String CredentialsDialog_3;
	public static String ModelAccessResourceDialog_0;
	public static String ModelAccessResourceDialog_1;
	public static String ModelAccessResourceDialog_2;
	public static String ModelAccessResourceDialog_3;
	public static String ModelAccessResourceDialog_5;
	public static String ModelAccessResourceDialog_6;
	public static String ModelResourcesSelectionDialog_0;
	public static String ModelResourcesSelectionDialog_1;

	  static {
	    // initialize resource bundle
	    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	  }

	  /**
	   * Private so the class cannot be instantiated; it only carries static fields.
	   */
	  private Messages() {
	  }
}
