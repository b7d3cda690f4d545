/*
 * Tests the marker for a duplicated target file and its resolutions on a generated file. Setup
 * marks the file and gives it target properties without a TargetInfo. The tests cover the marker's
 * attributes and deletion, the refusal of a null file or a blank id, and which markers each
 * resolution offers to handle in a batch. They also cover when the IDE's marker help registry
 * offers a resolution at all.
 */
package com.gs.vd.eclipse.core.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gs.vd.eclipse.core.marker.BaseMarker;
import com.gs.vd.eclipse.core.marker.DoNotTransformationResolution;
import com.gs.vd.eclipse.core.marker.DuplicatedTargetFileMarker;
import com.gs.vd.eclipse.core.marker.RemoveLastTransformationResultResolution;
import com.gs.vd.eclipse.core.resources.ResourceUtils;
import com.gs.vd.eclipse.core.resources.SynchronizedTargetProperties;

import java.net.URI;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.ui.IMarkerResolution;
import org.eclipse.ui.ide.IDE;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class MarkersTest {

	/**
	 * Prefix of the plug-in's marker type ids, used to create markers of the other plug-in types.
	 */
	private static final String TYPE = "com.vd.jenerateit-eclipse-core."; //$NON-NLS-1$

	/** Reaches the protected delete of the marker base class. */
	private static class Marker extends BaseMarker {
		static void delete(IFile file, String markerId) throws CoreException {
			deleteMarker(file, markerId);
		}
	}

	private IProject project;
	private IFile file;

	@BeforeEach
	public void createGeneratedFile() throws CoreException {
		project = TestSupport.project("markers"); //$NON-NLS-1$
		file = TestSupport.file(project, "Gen.java", "generated"); //$NON-NLS-1$ //$NON-NLS-2$
		ResourceUtils.markGenerationResource(file);
		ResourceUtils.setGenerationProperties(file, new SynchronizedTargetProperties(URI.create("target:gen"), file, null)); //$NON-NLS-1$
	}

	@AfterEach
	public void deleteProject() throws CoreException {
		project.delete(true, null);
	}

	@Test
	public void duplicateMarkerIsCreatedAndDeleted() throws CoreException {
		// The message must quote the file's OS-form workspace path and both ids in single quotes.
		// Severity must be error, priority high, and the location the same OS-form path.
		IMarker marker = DuplicatedTargetFileMarker.createMarker(file, "gen-a", "gen-b"); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals(DuplicatedTargetFileMarker.ID, marker.getType());
		assertTrue(marker.isSubtypeOf(IMarker.PROBLEM));
		String path = file.getFullPath().toOSString();
		String message = marker.getAttribute(IMarker.MESSAGE, ""); //$NON-NLS-1$
		assertTrue(message.contains("'" + path + "'") && message.contains("'gen-a'") && message.contains("'gen-b'"), message); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		assertEquals(IMarker.SEVERITY_ERROR, marker.getAttribute(IMarker.SEVERITY, -1));
		assertEquals(IMarker.PRIORITY_HIGH, marker.getAttribute(IMarker.PRIORITY, -1));
		assertEquals(path, marker.getAttribute(IMarker.LOCATION, "")); //$NON-NLS-1$
		DuplicatedTargetFileMarker.deleteMarker(file);
		assertFalse(marker.exists());
	}

	@Test
	public void deleteRefusesANullFileAndABlankId() throws CoreException {
		IMarker marker = DuplicatedTargetFileMarker.createMarker(file, "a", "b"); //$NON-NLS-1$ //$NON-NLS-2$
		assertThrows(CoreException.class, () -> DuplicatedTargetFileMarker.deleteMarker(null));
		assertThrows(CoreException.class, () -> Marker.delete(file, " ")); //$NON-NLS-1$
		assertTrue(marker.exists());
	}

	@Test
	public void quickFixRemovesTheLastResultOfGeneratedFilesWithProperties() throws CoreException {
		IMarker marker = DuplicatedTargetFileMarker.createMarker(file, "a", "b"); //$NON-NLS-1$ //$NON-NLS-2$
		assertTrue(IDE.getMarkerHelpRegistry().hasResolutions(marker));
		IMarkerResolution[] fixes = IDE.getMarkerHelpRegistry().getResolutions(marker);
		assertEquals(1, fixes.length);
		assertInstanceOf(RemoveLastTransformationResultResolution.class, fixes[0]);
		fixes[0].run(marker);
		assertNull(ResourceUtils.getGenerationProperties(file));
		assertFalse(marker.exists());

		assertFalse(IDE.getMarkerHelpRegistry().hasResolutions(DuplicatedTargetFileMarker.createMarker(file, "a", "b"))); //$NON-NLS-1$ //$NON-NLS-2$
		IFile unmarked = TestSupport.file(project, "unmarked.txt", "x"); //$NON-NLS-1$ //$NON-NLS-2$
		ResourceUtils.setGenerationProperties(unmarked, new SynchronizedTargetProperties(URI.create("target:u"), unmarked, null)); //$NON-NLS-1$
		assertFalse(IDE.getMarkerHelpRegistry().hasResolutions(DuplicatedTargetFileMarker.createMarker(unmarked, "a", "b"))); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	public void quickFixesBatchOnlyOtherMarkersOfTheirTypes() throws CoreException {
		IMarker own = DuplicatedTargetFileMarker.createMarker(file, "a", "b"); //$NON-NLS-1$ //$NON-NLS-2$
		IMarker duplicate = DuplicatedTargetFileMarker.createMarker(file, "a", "c"); //$NON-NLS-1$ //$NON-NLS-2$
		IMarker modified = file.createMarker(TYPE + "modified_file"); //$NON-NLS-1$
		IMarker manual = file.createMarker(TYPE + "manual_created_file"); //$NON-NLS-1$
		IMarker error = file.createMarker(TYPE + "transformation_error"); //$NON-NLS-1$
		IMarker[] markers = { own, duplicate, modified, manual, error, file.createMarker(IMarker.PROBLEM) };
		assertEquals(Set.of(duplicate), Set.of(new RemoveLastTransformationResultResolution(own).findOtherMarkers(markers)));
		DoNotTransformationResolution doNotTransform = new DoNotTransformationResolution(own);
		assertEquals(Set.of(duplicate, modified, manual, error), Set.of(doNotTransform.findOtherMarkers(markers)));
		doNotTransform.run(own);
		assertFalse(own.exists());
		assertTrue(duplicate.exists());
	}
}
