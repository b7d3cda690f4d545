/*
 * Base class for background jobs that sets priority, user visibility, scheduling rule and progress
 * icon in its constructor, and reports membership only in the shared JOB_FAMILY string.
 */
package com.gs.vd.eclipse.core.job;

import com.gs.vd.eclipse.core.Activator;

import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.ui.progress.IProgressConstants2;

public abstract class JenerateITJob extends Job implements JenerateITJobI {

	public JenerateITJob(String name, int priority, boolean user, ISchedulingRule rule) {
		super(name);
		
		setPriority(priority);
		setUser(user);
		setRule(rule);
		setProperty (IProgressConstants2.ICON_PROPERTY, Activator.getDefault().getImageRegistry().getDescriptor(Activator.IMAGE_VD_ICON));
	}

	 /**
	  * Returns true only for a String equal to JOB_FAMILY; null, non-String objects and other
	  * strings give false, so family-wide join or cancel calls reach these jobs.
	  */
	 public boolean belongsTo(Object family) {
		 if (family != null) {
			 if (String.class.isInstance(family)) {
				 if (JenerateITJobI.JOB_FAMILY.compareTo(String.class.cast(family)) == 0) {
					 return true;
				 }
			 }
		 }
		 return false;
	  }	
}
