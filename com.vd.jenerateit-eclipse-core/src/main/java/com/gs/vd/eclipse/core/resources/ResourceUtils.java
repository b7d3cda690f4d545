package com.gs.vd.eclipse.core.resources;

import com.gs.vd.eclipse.core.Activator;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.MessageFormat;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;

/**
 * Static helpers that keep the generation mark as a persistent property and the target properties
 * as a session property on workspace resources.
 */
public class ResourceUtils {

	/**
	 * Persistent, so the generated mark survives workspace restarts.
	 */
	private static final QualifiedName MARK_KEY = 
			new QualifiedName("com.vd.jenerateit-eclipse-core",
					ResourceUtils.class.getName() + ".MARK_KEY");
	/**
	 * Session property only, so target properties are lost on restart and must be set again.
	 */
	private static final QualifiedName PROPERTY_KEY = 
			new QualifiedName("com.vd.jenerateit-eclipse-core",
					ResourceUtils.class.getName() + ".PROPERTY_KEY");

	/**
	 * test if a resource is marked as a generation resource
	 * @param res
	 * @return true if the resource carries the generation mark
	 */
	public static boolean isResourceGenerated(IResource res){
		// Any failure, including an inaccessible resource, yields false rather than an exception.
		try{
			if (res == null || !res.isAccessible()){
				return false;
			}
			//Update for the old key
			QualifiedName MARK_KEY_OLD = 
					new QualifiedName("com.vd.jenerateit-eclipse-plugin",
							ResourceUtils.class.getName() + ".MARK_KEY");
			// Moves a mark stored under the old qualifier to the current key and removes the old
			// one, so each resource is migrated at most once.
			if (Boolean.valueOf(res.getPersistentProperty(MARK_KEY_OLD))){
				res.setPersistentProperty(MARK_KEY, Boolean.TRUE.toString());
				res.setPersistentProperty(MARK_KEY_OLD, null);
			}
			return Boolean.valueOf(res.getPersistentProperty(MARK_KEY));
		}catch (Exception e){
			// log the error
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, 
					"com.vd.jenerateit-eclipse-core",
					"Error while request the mark on a resource", e));
			return false;
		}
	}
	/**
	 * get the generation target properties of a resource
	 * @param res
	 * @return the properties or null
	 */
	public static SynchronizedTargetProperties getGenerationProperties(IResource res){
		try{
			if (res == null || !res.isAccessible()){
				return null;
			}
			// Throws ClassCastException if another type is stored under the key; the catch turns
			// that into a logged null.
			return SynchronizedTargetProperties.class.cast(
					res.getSessionProperty(PROPERTY_KEY));
		}catch (Exception e){
			// log the error
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, 
					"com.vd.jenerateit-eclipse-core",
					"Error while request the generation target properies", e));
			return null;
		}
	}
	/**
	 * set the generation target properties of a resource
	 * @param res
	 * @param properties
	 */
	public static void setGenerationProperties(IResource res, SynchronizedTargetProperties properties){
		try{
			if (res == null || !res.isAccessible()){
				return;
			}
			// Passing null removes the stored properties.
			res.setSessionProperty(PROPERTY_KEY, properties);
		}catch (Exception e){
			// log the error
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, 
					"com.vd.jenerateit-eclipse-core",
					"Error while set the generation target properies", e));
		}
	}
	/**
	 * mark a resource as a generation resource
	 * @param res
	 */
	public static void markGenerationResource(IResource res){
		try{
			if (res == null || !res.isAccessible()){
				return;
			}
			res.setPersistentProperty(MARK_KEY, Boolean.TRUE.toString());
		}catch (Exception e){
			// log the error
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, 
					"com.vd.jenerateit-eclipse-core",
					"Error while mark the target a generation target", e));
		}
	}
	/**
	 * create a resource and mark it as a generation target
	 * while using a sub monitor
	 * @param res - the generated target
	 * @param monitor
	 * @throws CoreException 
	 */
	public static void createGenerationResultResource (IResource res,
			IProgressMonitor monitor) throws CoreException{
		if (res == null){
			return;
		}
		// 90 of 100 units go to creating the resource and its parents, the remaining 10 to marking
		// it.
		SubMonitor subMonitor = SubMonitor.convert(
						monitor, 
						MessageFormat.format("Create a generated workspace resource", res.getName()), 100);
		createResource(res, subMonitor.newChild(90));
		subMonitor.setWorkRemaining(10);
		// Only files get the mark; created folders stay unmarked.
		if (IFile.class.isInstance(res)) {
			// mark the file as generated
			res.setPersistentProperty(MARK_KEY, Boolean.TRUE.toString());
		}
		subMonitor.worked(10);
	}

	/**
	 * Create a resource and its missing parents
	 * while using a sub monitor
	 * @param res - the generated target
	 * @param monitor
	 * @throws CoreException 
	 */
	public static void createResource (IResource res,
			IProgressMonitor monitor) throws CoreException{
		if (res == null){
			return;
		}
		// An existing resource stops the recursion, so only missing parents are created.
		if (res.exists()) {
			return;
		}

		SubMonitor subMonitor = SubMonitor.convert(
				monitor, 
				MessageFormat.format("Create a workspace resource", res.getName()), 100);
		// Parents are created first, taking 80 of 100 units; each nesting level reuses this split.
		if (res.getParent() != null){
			createResource(res.getParent(), subMonitor.newChild(80));
		}
		subMonitor.setWorkRemaining(20);
		if (IFile.class.isInstance(res)) {
			// New files start empty; FORCE creates them even if the local file system is out of
			// sync.
			InputStream is = new ByteArrayInputStream(new byte[] {});
			IFile.class.cast(res).create(is, 
					IResource.FORCE, subMonitor.newChild(20));
		} else if (IFolder.class.isInstance(res)) {
			IFolder.class.cast(res).create(IResource.FORCE, true, 
					subMonitor.newChild(20));
		}
	}

}
