/*
 * Scheduling rule that conflicts only with the same instance, so jobs sharing one MutexRule object
 * run one at a time.
 */
package com.gs.vd.eclipse.core.job;

import org.eclipse.core.runtime.jobs.ISchedulingRule;

public class MutexRule implements ISchedulingRule {

	@Override
	public boolean contains(ISchedulingRule rule) {
		return isConflicting(rule);
	}

	@Override
	public boolean isConflicting(ISchedulingRule rule) {
		 if (this == rule) {
			 return true;
		 }
		 return false;
	}

}
