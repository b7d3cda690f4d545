/*
 * Helpers for UI tests: they fetch the first workbench window's shell, pump the SWT event loop,
 * search widget trees, fire selections and set up workspace projects and files. The display
 * helpers use the current thread's display, so they must run on the UI thread.
 */
package com.gs.vd.eclipse.core.tests;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.PlatformUI;

/**
 * Helpers for driving the workbench: its shell, the display loop, widgets and workspace files.
 */
final class TestSupport {

	private TestSupport() {
	}

	static Shell shell() {
		return PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell();
	}

	/** Runs the display loop until the condition holds or five seconds have passed. */
	static boolean waitFor(BooleanSupplier condition) {
		Display display = Display.getCurrent();
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			if (!display.readAndDispatch()) {
				// The empty timer wakes sleep after about 10 ms, so the condition and deadline are
				// checked again even when no event arrives.
				display.timerExec(10, () -> { });
				display.sleep();
			}
		}
		// Checked once more so a timeout returns false and a late success returns true.
		return condition.getAsBoolean();
	}

	static void spin() {
		Display display = Display.getCurrent();
		while (display.readAndDispatch()) {
			// run what is queued
		}
	}

	/**
	 * Depth-first walk that includes the root itself, so results come in tree order, parents
	 * before children.
	 */
	static <T extends Control> List<T> find(Control root, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof Composite composite) {
			for (Control child : composite.getChildren()) {
				found.addAll(find(child, type));
			}
		}
		return found;
	}

	static Button button(Control root, String text) {
		// Mnemonic ampersands are stripped, so "&OK" matches "OK"; throws NoSuchElementException
		// when no button matches.
		return find(root, Button.class).stream().filter(b -> b.getText().replace("&", "").equals(text)).findFirst().orElseThrow();
	}

	static void click(Widget widget) {
		widget.notifyListeners(SWT.Selection, new Event());
	}

	static IProject project(String name) throws CoreException {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		if (!project.exists()) {
			project.create(null);
		}
		// Opened in both cases, because a newly created project starts closed.
		project.open(null);
		return project;
	}

	static IFile file(IProject project, String path, String content) throws CoreException {
		IFile file = project.getFile(path);
		// Fails if the file already exists, so each path can be created only once per project.
		file.create(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)), true, null);
		return file;
	}
}
