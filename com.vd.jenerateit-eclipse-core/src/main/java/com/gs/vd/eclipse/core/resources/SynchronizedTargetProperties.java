package com.gs.vd.eclipse.core.resources;

import com.vd.communication.data.TargetInfo;
import com.vd.communication.data.TransformationRequest;
import com.vd.communication.data.TransformationResult;

import java.net.URI;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFileState;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;

/**
 * this class contains all the meta information about the 
 * the synchronized workspace resources
 */ 
public class SynchronizedTargetProperties implements IAdaptable {

	/**
	 * The target URI alone defines equality and the hash code.
	 */
	private URI target;

	private final IFile targetFile;
	private TargetInfo targetInfo = null;
	private IFileState generatedVersion = null;
	
	private boolean watchModifications = true;
	
	private final TransformationRequest request; // the request parameters for the transformation
	private TransformationResult result = null;  // holds the last result of the transformation

	/**
	 * The public constructor for the target properties
	 * @param target an uri reference to the target
	 * @param targetFile a workspace file of the target
	 * @param targetInfo 
	 */
	public SynchronizedTargetProperties(URI target, IFile targetFile, TargetInfo targetInfo) {
		// Both target and file are required; targetInfo may be null, in which case the state
		// queries return false.
		if (target == null){
			throw new NullPointerException("The target reference may not be null");
		}
		if (targetFile == null){
			throw new NullPointerException("The target file may not be null");
		}
		this.target = target;
		this.targetFile = targetFile;
		this.targetInfo = targetInfo;
		// Each instance owns its own request, which starts with modified and new both cleared.
		this.request = new TransformationRequest();
		this.request.setModified(false);
		this.request.setNew(false);
	}

	/**
	 * Resets transformation state and re-enables watching but keeps the target, the file and the
	 * request flags.
	 */
	public void clear(){
		this.targetInfo = null;
		this.generatedVersion = null;
		this.watchModifications = true;
		this.result = null;
	}
	/**
	 * Set the last response from a transformation of the model.
	 * @param result
	 */
	public void setResponse(TransformationResult result){
		this.result = result;
	}
	/**
	 * does the result contain an error
	 * @return true if there are error information
	 */
	public boolean hasError(){
		try {
			if (result != null && result.getError() > 0){
				return true;
			}
			// A transformation error marker on the file itself counts as an error even with no
			// stored result.
			if (targetFile != null && targetFile.findMarkers("com.vd.jenerateit-eclipse-core.transformation_error", false, IResource.DEPTH_ZERO).length > 0){
				return true;
			}
		} catch (CoreException e) {
			// Failing to read markers is reported as no error.
			return false;
		}
		return false;
	}
	public boolean isContentEmpty(){
		// These checks need a result with a non-null response; no result means false.
		if (result != null && result.getResponse().isContentEmpty()){
			return true;
		}
		return false;
	}
	public boolean isContentEquals(){
		if (result != null && result.getResponse().isContentEquals()){
			return true;
		}
		return false;
	}
	public boolean isDoNotWrite(){
		if (result != null && result.getResponse().isDoNotWrite()){
			return true;
		}
		return false;
	}
	public Integer getInfo(){
		// Counts default to 0 when no transformation result is stored.
		return (result!=null)?result.getInfo():0;
	}
	public Integer getWarning(){
		return (result!=null)?result.getWarning():0;
	}
	public Integer getError(){
		return (result!=null)?result.getError():0;
	}
	/**
	 * Is the target a one-off generation target
	 * @return true if the target is a one-off target
	 */
	public boolean isOneOff(){
		return (targetInfo!=null)?targetInfo.getStatus().isOneOff():false;
	}
	/**
	 * test if the target has been transfomed
	 * @return true if the target has been transfomed
	 */
	public boolean isStateTransformed(){
		return (targetInfo!=null)?targetInfo.getStatus().isTransformed():false;
	}
	/**
	 * test if the target is a new target
	 * @return true if the target is new
	 */
	public boolean isStateNew(){
		return (targetInfo!=null)?targetInfo.getStatus().isNew():false;
	}
	/**
	 * test if the target is a text target
	 * @return true if the target is a text target
	 */
	public boolean isText(){
		return (targetInfo!=null)?targetInfo.getStatus().isText():false;
	}

	/**
	 * return the request parameter to control the transfomation
	 * of the target
	 * Note: Please set the fields modified/new to define what shall be done
	 *   - modified = service need to transform the target
	 *   - new = service need to build the target fresh
	 * @return a typed parameter class
	 */
	public final TransformationRequest getRequestParams() {
		return this.request;
	}
	/**
	 * Mark the target to be requested to be modified. The result of the modification
	 * is not necessarily clear, use hasError,getInfo ... to check that.
	 */
	public void markContentModified(){
		this.request.setModified(true);
	}
	/**
	 * Unmark the target to be requested.
	 */
	public void unmarkContentModified(){
		this.request.setModified(false);
	}
	/**
	 * Test if the user markes the content to be updated
	 * @return true if markContentModified has been called before
	 */
	public boolean isContentModified(){
		return this.request.isModified();
	}

	/**
	 * Mark the target to build fresh. The result of the new build is not
	 * necessarily clear, use hasError,getInfo ... to check that.
	 */
	public void markContentNew(){
		this.request.setNew(true);
	}
	/**
	 * Unmark the content to build fresh
	 */
	public void unmarkContentNew(){
		this.request.setNew(false);
	}
	/**
	 * Test if the user markes the content for a new transformation
	 * @return true, if markContentNew has been called before
	 */

	public boolean isContentNew(){
		return this.request.isNew();
	}
	/**
	 * Activates the watching of changes on the generated resource
	 */
	public void activateResourceWatch(){
		this.watchModifications = true;
	}
	/**
	 * Deactivates the watching of changes on the generated resource
	 */
	public void deactivateResourceWatch(){
		this.watchModifications = false;
	}
	/**
	 * Is the resource watch activated 
	 * @return true if the resource watcher is actived
	 */
	public boolean isResourceWatch(){
		return this.watchModifications;
	}

	/**
	 * get the file state of the generated version of the target file.
	 * @return the file state
	 */
	public final IFileState getGeneratedVersion() {
		return this.generatedVersion;
	}
	/**
	 * set the file state of the generated version of the target file
	 * @param generatedVersion the file state
	 */
	public final void setGeneratedVersion(IFileState generatedVersion) {
		this.generatedVersion = generatedVersion;
	}
	/**
	 * get the target information of the generation target.
	 * @return the target information
	 */
	public final TargetInfo getTargetInfo() {
		return this.targetInfo;
	}
	/**
	 * set the target information of the generation target
	 * @param targetInfo the target information
	 */
	public final void setTargetInfo(TargetInfo targetInfo) {
		this.targetInfo = targetInfo;
	}
	/**
	 * get the internal direct reference of the generation targte
	 * @return the uri reference to the target
	 */
	public final URI getTarget() {
		return this.target;
	}
	/**
	 * internal set the direct reference of the generation target
	 * @param target the uri reference to the target
	 */
	public final void setTarget(URI target) {
		this.target = target;
	}

	/**
	 * return the targetFile of the generation model pair
	 * @return the target file
	 */
	public final IFile getTargetFile(){
		return this.targetFile;
	}

	@Override
	public int hashCode() {
		// Uses only target so it agrees with equals.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((target == null) ? 0 : target.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SynchronizedTargetProperties other = (SynchronizedTargetProperties) obj;
		if (target == null) {
			if (other.target != null)
				return false;
		} else if (!target.equals(other.target))
			return false;
		return true;
	}

	public final long getCacheTime(){
		// Long.MIN_VALUE means no result, so it sorts before any real cache time.
		return (this.result!=null)?this.result.getResponse().getCacheTime():Long.MIN_VALUE;
	}

	@Override
	public Object getAdapter(Class adapter) {
		if (adapter == null){
			throw new NullPointerException();
		}
		// IProject is a subtype of IResource, so it is tested first; the IResource types that
		// the file is an instance of resolve to the target file, the others (IFolder) to null.
		if (IProject.class.isAssignableFrom(adapter)) {
			return this.getTargetFile().getProject();
		}
		if (IResource.class.isAssignableFrom(adapter) && adapter.isInstance(this.getTargetFile())) {
			return this.getTargetFile();
		}
		return null;
	}
}
