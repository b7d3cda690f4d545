// Stand-in for the generation server's client library (no registry serves it): only what the plug-in calls.
package com.vd.communication.data;

/**
 * What a transformation of one target is asked to do.
 */
public class TransformationRequest {

	private boolean modified;
	private boolean newTarget;

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	public boolean isNew() {
		return newTarget;
	}

	public void setNew(boolean newTarget) {
		this.newTarget = newTarget;
	}
}
