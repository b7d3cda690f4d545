// Stand-in for the generation server's client library (no registry serves it): only what the plug-in calls.
package org.jenerateit.util;

public final class StringTools {

	private StringTools() {
	}

	/**
	 * @return true if the string holds at least one character that is not white space
	 */
	public static boolean isText(String s) {
		return s != null && !s.isBlank();
	}
}
