package com.gs.vd.eclipse.core.marker;

import com.gs.vd.eclipse.core.resources.ResourceUtils;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.ui.IMarkerResolution;
import org.eclipse.ui.IMarkerResolutionGenerator2;

public class DuplicatedTargetFileGenerator implements IMarkerResolutionGenerator2 {

	@Override
	public IMarkerResolution[] getResolutions(IMarker marker) {
		return new IMarkerResolution [] { 
				new RemoveLastTransformationResultResolution (marker) 
		};
	}

	/**
	 * Offered only for duplicate-target markers on generated files with stored generation
	 * properties, because the fix clears those properties.
	 */
	@Override
	public boolean hasResolutions(IMarker marker) {
		try {
			if (marker != null) {
				if (marker.getType().compareTo(DuplicatedTargetFileMarker.ID) == 0) {
					
					/*
					 * Only when the file is a generated file and 
					 * we store the generation properties in the file,
					 * the resolution for removing the duplicated code is ok.
					 */
					if (ResourceUtils.isResourceGenerated(marker.getResource())) {
						
						if (ResourceUtils.getGenerationProperties (marker.getResource()) != null) {
							return true;
						}
					}
				}
			}
		} catch (CoreException e) {
			// do nothing
		} 
		return false;
	}

}
