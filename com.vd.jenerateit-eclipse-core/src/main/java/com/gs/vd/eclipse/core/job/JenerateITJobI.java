/*
 * Declares the family name that both job base classes test in belongsTo.
 */
package com.gs.vd.eclipse.core.job;

public interface JenerateITJobI {
	final String JOB_FAMILY = JenerateITJob.class.getName() + ".job_family";
}
