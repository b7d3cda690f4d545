/*
 * Walks a workspace resource delta and flags content changes to files carrying the generation mark
 * as user modifications. Only files whose session properties report a transformed, empty or
 * equal-content result count. The first such change only turns the watch back on. A later one
 * marks the content modified, stores the newest local history state as the generated version and
 * refreshes the decorator.
 */
package com.gs.vd.eclipse.core.resources;

import com.gs.vd.eclipse.core.Activator;
import com.gs.vd.eclipse.core.decorator.JenerateITEclipseDecorator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFileState;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class GeneratedFileChangeDeltaVisitor implements IResourceDeltaVisitor {

	@Override
	public boolean visit(IResourceDelta delta) throws CoreException {
		// Returning false stops descent, so subtrees that are added or removed rather than changed
		// are skipped.
		if (delta == null || (delta.getKind() & IResourceDelta.CHANGED) == 0 || delta.getResource() == null) {
			return false;
		}
		IResource resource = delta.getResource();
		// first, we do not care about projects
		if (resource.getType() == IResource.PROJECT) {
			// Returning true lets the visit continue into the project's folders and files.
			return true;
		}
		// we care only about generated files
		if (resource.getType() == IResource.FILE && (delta.getFlags() & IResourceDelta.CONTENT) > 0) {
			if (ResourceUtils.isResourceGenerated(resource)) {
				try{
					IFile targetFile = IFile.class.cast(resource);
					SynchronizedTargetProperties stp = ResourceUtils.getGenerationProperties(targetFile);
					if (stp != null) {
						if (stp.isStateTransformed() || stp.isContentEmpty() || stp.isContentEquals()) {
							// A change that arrives while watching is off is not treated as a user
							// edit; it only re-arms the watch.
							if (!stp.isResourceWatch()){
								stp.activateResourceWatch();
							} else if (!stp.isContentModified()){
								stp.markContentModified();
								// Local history is ordered newest first, so element 0 is the state
								// saved just before this edit.
								IFileState[] history = targetFile.getHistory(null);
								if (history != null && history.length > 0) {
									stp.setGeneratedVersion(history[0]);
								}
								
								JenerateITEclipseDecorator.refresh(new IResource[] {targetFile});
							}
						}
					}
				}catch (Exception e){
					Activator.getDefault().getLog().log(new Status(IStatus.ERROR, 
							"com.vd.jenerateit-eclipse-core",
							"Error while check resource '" + delta.getResource().getName() + "' for a transformed resource", e)); //$NON-NLS-1$
				}
			} 
		}
		return true;
	}

}
