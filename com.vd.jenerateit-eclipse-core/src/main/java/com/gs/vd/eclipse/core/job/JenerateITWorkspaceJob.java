/*
 * Workspace-job counterpart of the plain job base class, with the same constructor setup of
 * priority, user flag, rule and progress icon. It uses the same JOB_FAMILY membership test, so
 * both kinds of job can be joined or cancelled as one family.
 */
package com.gs.vd.eclipse.core.job;

import com.gs.vd.eclipse.core.Activator;

import org.eclipse.core.resources.WorkspaceJob;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.ui.progress.IProgressConstants2;

public abstract class JenerateITWorkspaceJob extends WorkspaceJob implements JenerateITJobI {
		
	public JenerateITWorkspaceJob(String name, int priority, boolean user, ISchedulingRule rule) {
		super(name);
		
		setPriority(priority);
		setUser(user);
		setRule(rule);
		setProperty (IProgressConstants2.ICON_PROPERTY, Activator.getDefault().getImageRegistry().getDescriptor(Activator.IMAGE_VD_ICON));
	}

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
