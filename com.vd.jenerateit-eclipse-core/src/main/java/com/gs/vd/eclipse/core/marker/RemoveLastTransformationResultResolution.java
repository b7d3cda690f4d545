/*
 * Quick fix for duplicated-target-file markers that clears the file's stored generation properties
 * and then deletes the marker. findOtherMarkers lets the workbench apply it to every other marker
 * of that single type. Errors during run are logged, not thrown.
 */
package com.gs.vd.eclipse.core.marker;

import com.gs.vd.eclipse.core.Activator;
import com.gs.vd.eclipse.core.resources.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.views.markers.WorkbenchMarkerResolution;

public class RemoveLastTransformationResultResolution extends WorkbenchMarkerResolution {

	/**
	 * The marker this fix was built for; findOtherMarkers leaves it out by identity.
	 */
	private final IMarker myMarker;

	public RemoveLastTransformationResultResolution (IMarker myMarker) {
		this.myMarker = myMarker;
	}
	
	@Override
	public String getLabel() {
		return Messages.RemoveLastTransformationResultResolution_0;
	}

	@Override
	public void run(IMarker marker) {
		if (marker != null) {
			try {
				// Passing null clears the last generation result stored for the resource. This
				// runs before the delete, so if it fails the marker stays in place.
				ResourceUtils.setGenerationProperties(marker.getResource(), null);
				marker.delete();
			}
			catch (Throwable t) {
				Activator.getDefault().getLog().log
				(new Status(IStatus.ERROR, "com.vd.jenerateit-eclipse-core", 
						"Error while try to delete last generation result '" + marker.getResource().getName() + "' for marker '" + marker + "'", t));
			}
		}
	}

	@Override
	public String getDescription() {
		return Messages.RemoveLastTransformationResultResolution_1;
	}

	@Override
	public Image getImage() {
		return Activator.getDefault().getImageRegistry().get(Activator.IMAGE_VD_ICON);
	}

	@Override
	public IMarker[] findOtherMarkers(IMarker[] markers) {
		List<IMarker> others = new ArrayList<IMarker>();
		
		if (markers != null && markers.length > 0) {
			
			for (IMarker marker : markers) {
				try {
					// Only the duplicated-target-file type qualifies, while the dismiss fix
					// accepts four types. Markers whose type cannot be read are logged and
					// skipped.
					if ( 
							(this.myMarker != marker) && 
							(
							   ("com.vd.jenerateit-eclipse-core.duplicated_target_file".compareTo(marker.getType()) == 0) 
							)) {
					
						others.add(marker);
					}
				} catch (CoreException e) {
					Activator.getDefault().getLog().log
					(new Status(IStatus.ERROR, "com.vd.jenerateit-eclipse-core", 
							"Error while check for other markers", 
							e ));
				}
			}
		}
		
		return others.toArray(new IMarker [others.size()]);
	}
}
