/*
 * Holds localized strings for the marker quick fixes and markers. At class load, the static block
 * fills the public fields whose names match keys in the messages bundle.
 */
package com.gs.vd.eclipse.core.marker;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.gs.vd.eclipse.core.marker.messages"; //$NON-NLS-1$
	public static String DoNotTransformationResolution_0;
	public static String DoNotTransformationResolution_4;
	public static String DuplicatedTargetFileMarker_0;
	public static String ManualCreatedFileMarker_1;
	public static String ModifiedFileMarker_1;
	public static String RemoveLastTransformationResultResolution_0;
	public static String RemoveLastTransformationResultResolution_1;
	public static String TransformationErrorMarker_1;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
