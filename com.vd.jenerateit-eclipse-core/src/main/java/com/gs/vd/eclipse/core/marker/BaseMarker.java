/*
 * Shared helper for the marker classes that checks the file and marker type, then removes markers
 * of that type from the file.
 */
package com.gs.vd.eclipse.core.marker;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Status;
import org.jenerateit.util.StringTools;

public class BaseMarker {
	
	/**
	 * A null file, or a markerId that StringTools.isText rejects, raises CoreException before any
	 * deletion; subtypes are not included (false), and depth one is used.
	 */
	protected static void deleteMarker(IFile file, String markerId) throws CoreException {
		if (file == null) {
			throw new CoreException(
					new Status(Status.ERROR, "com.vd.jenerateit-eclipse-core", "The file to delete the marker from may not be null"));
		}
		if (StringTools.isText(markerId) == false) {
			throw new CoreException(
					new Status(Status.ERROR, "com.vd.jenerateit-eclipse-core", 
							"The marker ID '" + markerId + "' to remove is not valid"));
		}
		file.deleteMarkers(markerId, false, IResource.DEPTH_ONE);		
	}
}
