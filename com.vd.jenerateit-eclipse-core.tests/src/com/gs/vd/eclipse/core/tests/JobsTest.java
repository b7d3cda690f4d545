/*
 * Checks the plug-in's job base classes with a job that signals when it starts and then waits on a
 * shared latch. Holding jobs open this way lets a test see both job kinds in the plug-in's job
 * family while they are still pending or running. It also shows that two jobs sharing one
 * MutexRule run one after the other, while jobs with separate rules run at the same time.
 */
package com.gs.vd.eclipse.core.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gs.vd.eclipse.core.Activator;
import com.gs.vd.eclipse.core.job.JenerateITJob;
import com.gs.vd.eclipse.core.job.JenerateITJobI;
import com.gs.vd.eclipse.core.job.JenerateITWorkspaceJob;
import com.gs.vd.eclipse.core.job.MutexRule;

import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.ui.progress.IProgressConstants2;
import org.junit.jupiter.api.Test;

public class JobsTest {

	/** Counts down started when it runs, then waits for release. */
	private static class WaitingJob extends JenerateITJob {
		/**
		 * Released once run begins, so a test can wait until the job has actually been given its
		 * scheduling rule and started.
		 */
		final CountDownLatch started = new CountDownLatch(1);
		private final CountDownLatch release;

		WaitingJob(ISchedulingRule rule, CountDownLatch release) {
			super("waiting", Job.SHORT, false, rule); //$NON-NLS-1$
			this.release = release;
		}

		@Override
		protected IStatus run(IProgressMonitor monitor) {
			started.countDown();
			try {
				// The ten-second limit makes a failing test end on its own instead of leaving the
				// job blocked forever.
				release.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			return Status.OK_STATUS;
		}
	}

	@Test
	public void jobsCarryTheIconAndBelongToTheirFamilyOnly() throws Exception {
		CountDownLatch release = new CountDownLatch(1);
		WaitingJob plain = new WaitingJob(null, release);
		Job workspace = new JenerateITWorkspaceJob("workspace", Job.SHORT, false, null) { //$NON-NLS-1$
			@Override
			public IStatus runInWorkspace(IProgressMonitor monitor) {
				return plain.run(monitor);
			}
		};
		Object icon = Activator.getDefault().getImageRegistry().getDescriptor(Activator.IMAGE_VD_ICON);
		assertSame(icon, plain.getProperty(IProgressConstants2.ICON_PROPERTY));
		assertSame(icon, workspace.getProperty(IProgressConstants2.ICON_PROPERTY));
		plain.schedule();
		workspace.schedule();
		try {
			assertEquals(Set.of(plain, workspace), Set.of(Job.getJobManager().find(JenerateITJobI.JOB_FAMILY)));
			assertEquals(0, Job.getJobManager().find("another family").length); //$NON-NLS-1$
		} finally {
			release.countDown();
			// Joining after the release keeps either job from outliving the test.
			plain.join();
			workspace.join();
		}
	}

	@Test
	public void jobsSharingAMutexRuleRunOneAtATime() throws Exception {
		CountDownLatch release = new CountDownLatch(1);
		MutexRule rule = new MutexRule();
		WaitingJob first = new WaitingJob(rule, release);
		WaitingJob second = new WaitingJob(rule, release);
		first.schedule();
		assertTrue(first.started.await(5, TimeUnit.SECONDS));
		second.schedule();
		assertFalse(second.started.await(500, TimeUnit.MILLISECONDS));
		release.countDown();
		assertTrue(second.started.await(5, TimeUnit.SECONDS));

		CountDownLatch releaseSeparate = new CountDownLatch(1);
		WaitingJob one = new WaitingJob(new MutexRule(), releaseSeparate);
		WaitingJob other = new WaitingJob(new MutexRule(), releaseSeparate);
		one.schedule();
		other.schedule();
		assertTrue(one.started.await(5, TimeUnit.SECONDS) && other.started.await(5, TimeUnit.SECONDS));
		releaseSeparate.countDown();
		one.join();
		other.join();
	}
}
