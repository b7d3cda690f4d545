/*
 * Creates and removes the error markers that report one target file being written by two
 * generators.
 */
package com.gs.vd.eclipse.core.marker;

import java.text.MessageFormat;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;

public class DuplicatedTargetFileMarker extends BaseMarker {

	public static final String ID ="com.vd.jenerateit-eclipse-core.duplicated_target_file";
	
	public static void deleteMarker (IFile file) throws CoreException {
		deleteMarker(file, ID);
	}
	
	/**
	 * The message fills its placeholders with the file's full path and the two generator names.
	 * Error severity and high priority place it among the top problems, and the location repeats
	 * the path.
	 */
	public static IMarker createMarker (IFile file, String firstGenerator, String secondGenerator) throws CoreException {

		IMarker marker = file.createMarker(ID);
		marker.setAttribute(IMarker.MESSAGE, MessageFormat.format(Messages.DuplicatedTargetFileMarker_0, file.getFullPath().toOSString(), firstGenerator, secondGenerator));
		marker.setAttribute(IMarker.SEVERITY, IMarker.SEVERITY_ERROR);
		marker.setAttribute(IMarker.PRIORITY, IMarker.PRIORITY_HIGH);
		marker.setAttribute(IMarker.LOCATION, file.getFullPath().toOSString());
		
		return marker;
	}		

}
