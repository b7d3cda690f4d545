// Stand-in for the generation server's client library (no registry serves it): only what the plug-in calls.
package com.vd.communication.data;

/**
 * The message counts and the response of one transformation.
 */
public class TransformationResult {

	private int error;
	private int info;
	private int warning;
	private final TransformationResponse response = new TransformationResponse();

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}

	public int getInfo() {
		return info;
	}

	public void setInfo(int info) {
		this.info = info;
	}

	public int getWarning() {
		return warning;
	}

	public void setWarning(int warning) {
		this.warning = warning;
	}

	public TransformationResponse getResponse() {
		return response;
	}
}
