// Stand-in for the generation server's client library (no registry serves it): only what the plug-in calls.
package com.vd.communication.data;

/**
 * What the generation server reports about one generation target.
 */
public class TargetInfo {

	private String modelElement;
	private final TargetStatus status = new TargetStatus();

	public String getModelElement() {
		return modelElement;
	}

	public void setModelElement(String modelElement) {
		this.modelElement = modelElement;
	}

	public TargetStatus getStatus() {
		return status;
	}
}
