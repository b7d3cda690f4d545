// Stand-in for the generation server's client library (no registry serves it): only what the plug-in calls.
package com.vd.communication.data;

/**
 * How the content of a transformed target was written.
 */
public class TransformationResponse {

	private boolean contentEmpty;
	private boolean contentEquals;
	private boolean doNotWrite;
	private long cacheTime;

	public boolean isContentEmpty() {
		return contentEmpty;
	}

	public void setContentEmpty(boolean contentEmpty) {
		this.contentEmpty = contentEmpty;
	}

	public boolean isContentEquals() {
		return contentEquals;
	}

	public void setContentEquals(boolean contentEquals) {
		this.contentEquals = contentEquals;
	}

	public boolean isDoNotWrite() {
		return doNotWrite;
	}

	public void setDoNotWrite(boolean doNotWrite) {
		this.doNotWrite = doNotWrite;
	}

	public long getCacheTime() {
		return cacheTime;
	}

	public void setCacheTime(long cacheTime) {
		this.cacheTime = cacheTime;
	}
}
