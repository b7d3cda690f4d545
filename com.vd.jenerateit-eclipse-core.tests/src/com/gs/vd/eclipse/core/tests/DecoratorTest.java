/*
 * Exercises the label decorator on a marked generated file that carries target properties. It
 * covers the suffix that names the model element, the state overlay chosen in a fixed priority
 * order, rebuilding an overlay when its color preference changes, and telling a user's edit apart
 * from the generator's own write. Each test starts from a fresh project and fresh target
 * properties built in setup. A listener on the decorator gathers every element named in its
 * label-change events, so a test can wait until a refresh for the file has been requested.
 */
package com.gs.vd.eclipse.core.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gs.vd.eclipse.core.Activator;
import com.gs.vd.eclipse.core.color.ColorManagerI;
import com.gs.vd.eclipse.core.decorator.JenerateITEclipseDecorator;
import com.gs.vd.eclipse.core.resources.ResourceUtils;
import com.gs.vd.eclipse.core.resources.SynchronizedTargetProperties;
import com.vd.communication.data.TargetInfo;
import com.vd.communication.data.TransformationResponse;
import com.vd.communication.data.TransformationResult;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.IDecorationContext;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class DecoratorTest {

	/**
	 * Overlay descriptors are registered under the decorator's class name, a dot and a color
	 * preference key, so tests look up the expected descriptor with this prefix.
	 */
	private static final String KEY = JenerateITEclipseDecorator.class.getName() + "."; //$NON-NLS-1$

	/** Records what the decorator adds. */
	private static class Recorder implements IDecoration {
		/**
		 * Holds the last suffix given; it stays null when the decorator adds none, which is how
		 * the tests tell that no suffix was added.
		 */
		String suffix;
		ImageDescriptor overlay;

		public void addPrefix(String prefix) { }
		public void addSuffix(String suffix) { this.suffix = suffix; }
		public void addOverlay(ImageDescriptor overlay) { this.overlay = overlay; }
		/**
		 * Both overlay variants store into the same field and ignore the quadrant, so an overlay
		 * is seen wherever the decorator places it.
		 */
		public void addOverlay(ImageDescriptor overlay, int quadrant) { this.overlay = overlay; }
		public void setForegroundColor(Color color) { }
		public void setBackgroundColor(Color color) { }
		public void setFont(Font font) { }
		public IDecorationContext getDecorationContext() { return null; }
	}

	/**
	 * Descriptors are compared by identity with what the decorator hands out, so they must come
	 * from the plug-in's own registry.
	 */
	private final ImageRegistry registry = Activator.getDefault().getImageRegistry();
	private final List<Object> refreshed = new ArrayList<>();
	/**
	 * Appends every element of each label-change event, so it also fills from events fired on
	 * other threads after a change.
	 */
	private final ILabelProviderListener listener = e -> refreshed.addAll(Arrays.asList(e.getElements()));
	private JenerateITEclipseDecorator decorator;
	private IProject project;
	private IFile file;
	private TargetInfo info;
	private SynchronizedTargetProperties stp;

	/**
	 * Marks the file as a generation resource before attaching properties, because a file without
	 * the mark gets no decoration at all.
	 */
	@BeforeEach
	public void createGeneratedFile() throws CoreException {
		decorator = JenerateITEclipseDecorator.getDecorator();
		assertNotNull(decorator);
		decorator.addListener(listener);
		project = TestSupport.project("decorated"); //$NON-NLS-1$
		file = TestSupport.file(project, "Gen.java", "generated"); //$NON-NLS-1$ //$NON-NLS-2$
		ResourceUtils.markGenerationResource(file);
		info = new TargetInfo();
		info.setModelElement("Customer"); //$NON-NLS-1$
		stp = new SynchronizedTargetProperties(URI.create("target:gen"), file, info); //$NON-NLS-1$
		ResourceUtils.setGenerationProperties(file, stp);
	}

	@AfterEach
	public void deleteProject() throws CoreException {
		// Detaches this test's listener so that later tests on the decorator do not keep feeding
		// this instance's list.
		decorator.removeListener(listener);
		project.delete(true, null);
	}

	/**
	 * A fresh recorder per call keeps values from an earlier decoration from leaking into the next
	 * assertion.
	 */
	private Recorder decorate(IResource resource) {
		Recorder recorder = new Recorder();
		decorator.decorate(resource, recorder);
		return recorder;
	}

	private void edit(String content) throws CoreException {
		// Writes through the workspace and keeps local history, so the change reaches the
		// resource-change handling the same way an editor save would.
		file.setContents(new ByteArrayInputStream(content.getBytes()), IResource.KEEP_HISTORY, null);
	}

	@Test
	public void decoratesGeneratedFilesWithModelElementAndState() throws CoreException {
		info.getStatus().setNew(true);
		Recorder recorder = decorate(file);
		assertEquals(" [Customer]", recorder.suffix); //$NON-NLS-1$
		assertSame(registry.getDescriptor(KEY + ColorManagerI.NEW_COLOR), recorder.overlay);

		ResourceUtils.setGenerationProperties(file, null);
		recorder = decorate(file);
		assertNull(recorder.suffix);
		assertSame(registry.getDescriptor(KEY + "null"), recorder.overlay); //$NON-NLS-1$

		recorder = decorate(TestSupport.file(project, "plain.txt", "x")); //$NON-NLS-1$ //$NON-NLS-2$
		assertNull(recorder.suffix);
		assertNull(recorder.overlay);
	}

	@Test
	public void overlayShowsTheFirstStateInPriorityOrder() {
		TransformationResult result = new TransformationResult();
		TransformationResponse response = result.getResponse();
		result.setError(1);
		stp.markContentModified();
		response.setDoNotWrite(true);
		info.getStatus().setOneOff(true);
		response.setContentEmpty(true);
		response.setContentEquals(true);
		info.getStatus().setTransformed(true);
		info.getStatus().setNew(true);
		stp.setResponse(result);
		String[] colors = { ColorManagerI.ERROR_COLOR, ColorManagerI.TRANSFORM_MODIFIED_COLOR, ColorManagerI.TRANSFORM_NO_WRITE_COLOR,
				ColorManagerI.TRANSFORM_ONE_OFF_COLOR, ColorManagerI.TRANSFORM_WRITTEN_EMPTY_COLOR, ColorManagerI.TRANSFORM_EQUALS_COLOR,
				ColorManagerI.TRANSFORM_WRITTEN_COLOR, ColorManagerI.NEW_COLOR };
		Runnable[] clear = { () -> result.setError(0), stp::unmarkContentModified, () -> response.setDoNotWrite(false),
				() -> info.getStatus().setOneOff(false), () -> response.setContentEmpty(false), () -> response.setContentEquals(false),
				() -> info.getStatus().setTransformed(false) };
		// Example: at i=0 the error overlay is expected and clear[0] then sets the error to 0; at
		// i=7 the new overlay is expected and nothing more is cleared, because clear has only
		// seven entries.
		for (int i = 0; i < colors.length; i++) {
			assertSame(registry.getDescriptor(KEY + colors[i]), decorate(file).overlay, colors[i]);
			if (i < clear.length) {
				clear[i].run();
			}
		}
	}

	@Test
	public void colorChangeRebuildsTheOverlayAndRedecorates() {
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		try {
			PreferenceConverter.setValue(store, ColorManagerI.TRANSFORM_MODIFIED_COLOR, new RGB(1, 2, 3));
			// The argument 100 asks for the image data at 100 percent zoom.
			ImageData data = registry.getDescriptor(KEY + ColorManagerI.TRANSFORM_MODIFIED_COLOR).getImageData(100);
			assertEquals(new RGB(1, 2, 3), data.palette.getRGB(data.getPixel(0, 0)));
			// Polled rather than checked once, as the refresh event may arrive after the
			// preference change returns.
			assertTrue(TestSupport.waitFor(() -> refreshed.contains(file)));
		} finally {
			store.setToDefault(ColorManagerI.TRANSFORM_MODIFIED_COLOR);
		}
	}

	@Test
	public void userEditAfterTheGeneratorsWriteMarksTheFileModified() throws Exception {
		info.getStatus().setTransformed(true);
		// Turning the watch off marks the next write as the generator's own, so it must neither
		// flag a modification nor leave the watch off.
		stp.deactivateResourceWatch();
		edit("written by the generator"); //$NON-NLS-1$
		assertTrue(stp.isResourceWatch());
		assertFalse(stp.isContentModified());

		// The second write comes with the watch back on, so it counts as a user edit. The content
		// before that edit is kept as the generated version.
		edit("edited by the user"); //$NON-NLS-1$
		assertTrue(stp.isContentModified());
		assertEquals("written by the generator", new String(stp.getGeneratedVersion().getContents().readAllBytes())); //$NON-NLS-1$
		assertTrue(TestSupport.waitFor(() -> refreshed.contains(file)));
	}

	@Test
	public void otherChangesAreLeftAlone() throws CoreException {
		info.getStatus().setNew(true);
		edit("new target"); //$NON-NLS-1$
		info.getStatus().setTransformed(true);
		// Adding a marker is a resource change that does not touch the file's contents.
		file.createMarker(IMarker.TASK);
		IFile unmarked = TestSupport.file(project, "unmarked.txt", "x"); //$NON-NLS-1$ //$NON-NLS-2$
		TargetInfo unmarkedInfo = new TargetInfo();
		unmarkedInfo.getStatus().setTransformed(true);
		SynchronizedTargetProperties unmarkedStp = new SynchronizedTargetProperties(URI.create("target:u"), unmarked, unmarkedInfo); //$NON-NLS-1$
		ResourceUtils.setGenerationProperties(unmarked, unmarkedStp);
		unmarked.setContents(new ByteArrayInputStream(new byte[] { 1 }), IResource.KEEP_HISTORY, null);
		assertFalse(stp.isContentModified());
		assertFalse(unmarkedStp.isContentModified());
	}
}
