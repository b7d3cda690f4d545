/*
 * Keys for two warning flags, built from this interface's name, and a method that reads a flag's
 * boolean value.
 */
package com.gs.vd.eclipse.core.preferences;

public interface JenerateITCorePreferencesConstantsI {

	final String SHOW_WARNING_MODIFIED = JenerateITCorePreferencesConstantsI.class.getName() + ".show_warning_modified";
	final String SHOW_WARNING_MANUAL = JenerateITCorePreferencesConstantsI.class.getName() + ".show_warning_manual";
	
	boolean getFlag(String flag);
}
