/*
 * Tests the resource helpers and the synchronized target properties on files in a fresh project.
 * The helpers create generated files with their parent folders, set the generation mark and move
 * it from its old key, and attach properties to a file and remove them again. The properties read
 * their state flags from the TargetInfo and the last result, and they are reset by clear. Equality
 * depends on the target URI, and adapting returns the file or its project.
 */
package com.gs.vd.eclipse.core.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gs.vd.eclipse.core.Activator;
import com.gs.vd.eclipse.core.resources.ResourceUtils;
import com.gs.vd.eclipse.core.resources.SynchronizedTargetProperties;
import com.vd.communication.data.TargetInfo;
import com.vd.communication.data.TransformationResult;

import java.net.URI;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class ResourcesTest {

	/**
	 * Local part of the qualified name that carries the generation mark; only the qualifier
	 * differs between the old and the current key.
	 */
	private static final String MARK = ResourceUtils.class.getName() + ".MARK_KEY"; //$NON-NLS-1$

	private IProject project;

	@BeforeEach
	public void createProject() throws CoreException {
		project = TestSupport.project("resources"); //$NON-NLS-1$
	}

	@AfterEach
	public void deleteProject() throws CoreException {
		project.delete(true, null);
	}

	@Test
	public void createsAMarkedGeneratedFileWithItsFoldersAndKeepsItsProperties() throws CoreException {
		IFile file = project.getFile("a/b/Gen.java"); //$NON-NLS-1$
		// A null content produces an empty file. The missing folders a and a/b are created, but
		// only the file itself gets the generation mark.
		ResourceUtils.createGenerationResultResource(file, null);
		assertTrue(file.exists());
		assertEquals(0, file.getLocation().toFile().length());
		assertTrue(ResourceUtils.isResourceGenerated(file));
		assertTrue(project.getFolder("a/b").exists()); //$NON-NLS-1$
		assertFalse(ResourceUtils.isResourceGenerated(project.getFolder("a"))); //$NON-NLS-1$
		assertFalse(ResourceUtils.isResourceGenerated(project.getFolder("a/b"))); //$NON-NLS-1$

		SynchronizedTargetProperties stp = new SynchronizedTargetProperties(URI.create("target:gen"), file, null); //$NON-NLS-1$
		ResourceUtils.setGenerationProperties(file, stp);
		// Getting the properties returns the very instance that was set, and setting null removes
		// them.
		assertSame(stp, ResourceUtils.getGenerationProperties(file));
		ResourceUtils.setGenerationProperties(file, null);
		assertNull(ResourceUtils.getGenerationProperties(file));
	}

	@Test
	public void generatedOnlyWhenMarkedAndTheOldKeyIsMoved() throws CoreException {
		IFile file = TestSupport.file(project, "plain.txt", "x"); //$NON-NLS-1$ //$NON-NLS-2$
		assertFalse(ResourceUtils.isResourceGenerated(file));
		assertFalse(ResourceUtils.isResourceGenerated(project.getFile("missing.txt"))); //$NON-NLS-1$
		QualifiedName oldKey = new QualifiedName("com.vd.jenerateit-eclipse-plugin", MARK); //$NON-NLS-1$
		file.setPersistentProperty(oldKey, "true"); //$NON-NLS-1$
		assertTrue(ResourceUtils.isResourceGenerated(file));
		assertNull(file.getPersistentProperty(oldKey));
		assertEquals("true", file.getPersistentProperty(new QualifiedName(Activator.PLUGIN_ID, MARK))); //$NON-NLS-1$
	}

	@Test
	public void targetPropertiesFollowTheTargetInfoAndTheLastResult() throws CoreException {
		IFile file = TestSupport.file(project, "t.txt", "x"); //$NON-NLS-1$ //$NON-NLS-2$
		TargetInfo info = new TargetInfo();
		SynchronizedTargetProperties stp = new SynchronizedTargetProperties(URI.create("target:t"), file, info); //$NON-NLS-1$
		assertFalse(stp.isStateTransformed() || stp.isStateNew() || stp.isOneOff() || stp.isText() || stp.hasError());
		info.getStatus().setTransformed(true);
		info.getStatus().setOneOff(true);
		assertTrue(stp.isStateTransformed() && stp.isOneOff());
		assertFalse(stp.isStateNew());

		TransformationResult result = new TransformationResult();
		result.getResponse().setContentEquals(true);
		stp.setResponse(result);
		assertTrue(stp.isContentEquals());
		assertFalse(stp.isContentEmpty() || stp.isDoNotWrite() || stp.hasError());
		// The error is set after setResponse, which shows that the properties keep reading the
		// same result object.
		result.setError(2);
		assertTrue(stp.hasError());
		stp.setResponse(null);
		assertFalse(stp.hasError());
		// With no result set, a transformation error marker on the file alone is enough to set the
		// error flag.
		file.createMarker("com.vd.jenerateit-eclipse-core.transformation_error"); //$NON-NLS-1$
		assertTrue(stp.hasError());

		stp.markContentNew();
		assertTrue(stp.getRequestParams().isNew());
		stp.markContentModified();
		stp.deactivateResourceWatch();
		stp.setResponse(result);
		stp.clear();
		assertNull(stp.getTargetInfo());
		assertFalse(stp.isStateTransformed() || stp.isContentEquals());
		assertTrue(stp.isResourceWatch());
		assertTrue(stp.isContentModified() && stp.isContentNew());
	}

	@Test
	public void targetPropertiesEqualByTargetAndAdaptToFileAndProject() throws CoreException {
		IFile file = TestSupport.file(project, "a.txt", "x"); //$NON-NLS-1$ //$NON-NLS-2$
		IFile other = TestSupport.file(project, "b.txt", "x"); //$NON-NLS-1$ //$NON-NLS-2$
		SynchronizedTargetProperties stp = new SynchronizedTargetProperties(URI.create("target:a"), file, new TargetInfo()); //$NON-NLS-1$
		SynchronizedTargetProperties sameTarget = new SynchronizedTargetProperties(URI.create("target:a"), other, null); //$NON-NLS-1$
		assertEquals(stp, sameTarget);
		assertEquals(stp.hashCode(), sameTarget.hashCode());
		assertNotEquals(stp, new SynchronizedTargetProperties(URI.create("target:b"), file, new TargetInfo())); //$NON-NLS-1$

		assertSame(file, stp.getAdapter(IResource.class));
		assertSame(file, stp.getAdapter(IFile.class));
		assertEquals(project, stp.getAdapter(IProject.class));
		assertNull(stp.getAdapter(IFolder.class));
		assertNull(stp.getAdapter(String.class));
	}
}
