// Stand-in for the generation server's client library (no registry serves it): only what the plug-in calls.
package com.vd.communication.data;

/**
 * The generation state flags of one target.
 */
public class TargetStatus {

	private boolean oneOff;
	private boolean transformed;
	private boolean newTarget;
	private boolean text;

	public boolean isOneOff() {
		return oneOff;
	}

	public void setOneOff(boolean oneOff) {
		this.oneOff = oneOff;
	}

	public boolean isTransformed() {
		return transformed;
	}

	public void setTransformed(boolean transformed) {
		this.transformed = transformed;
	}

	public boolean isNew() {
		return newTarget;
	}

	public void setNew(boolean newTarget) {
		this.newTarget = newTarget;
	}

	public boolean isText() {
		return text;
	}

	public void setText(boolean text) {
		this.text = text;
	}
}
