package com.gs.vd.eclipse.core.color;

import org.eclipse.swt.graphics.Color;

/**
 * The constants are both preference keys and lookup keys for getColor; the decorator also builds
 * its image registry keys from them.
 */
public interface ColorManagerI {

	/**
	 * Each key is the interface name plus a suffix, so renaming or moving the interface changes
	 * every key and orphans stored preferences.
	 */
	public static final String NEW_COLOR = ColorManagerI.class.getName() + ".unknonw_color"; //$NON-NLS-1$
	public static final String TRANSFORM_NO_WRITE_COLOR = ColorManagerI.class.getName() + ".transform_no_write_color"; //$NON-NLS-1$
	public static final String TRANSFORM_ONE_OFF_COLOR = ColorManagerI.class.getName() + ".transform_one_off_color"; //$NON-NLS-1$
	public static final String TRANSFORM_WRITTEN_COLOR = ColorManagerI.class.getName() + ".write_color"; //$NON-NLS-1$
	public static final String TRANSFORM_WRITTEN_EMPTY_COLOR = ColorManagerI.class.getName() + ".write_empty_color"; //$NON-NLS-1$
	public static final String TRANSFORM_EQUALS_COLOR = ColorManagerI.class.getName() + ".equals_color"; //$NON-NLS-1$
	public static final String TRANSFORM_MODIFIED_COLOR = ColorManagerI.class.getName() + ".modified_color"; //$NON-NLS-1$
	public static final String ERROR_COLOR = ColorManagerI.class.getName() + ".error_color"; //$NON-NLS-1$
	
	/**
	 * Method to return a color
	 * @param key to use to get the color for
	 * @return color or null if there is no color with the given key available
	 */
	public Color getColor(String key);
}
