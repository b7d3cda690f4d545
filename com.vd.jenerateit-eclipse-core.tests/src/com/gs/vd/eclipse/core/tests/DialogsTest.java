/*
 * Drives the plug-in dialogs through their widgets, without blocking, against a project holding
 * two model files, one of them in a subfolder. It covers the credentials prompt with its
 * OK-enabling rules, the model chooser with the zip built from model files, and the list dialog
 * that lets the user remove model files. The last dialog opened is kept in a field so teardown can
 * close it before deleting the project.
 */
package com.gs.vd.eclipse.core.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gs.vd.eclipse.core.dialog.CredentialsDialog;
import com.gs.vd.eclipse.core.dialog.Messages;
import com.gs.vd.eclipse.core.dialog.ModelAccessResourceDialog;
import com.gs.vd.eclipse.core.dialog.ModelResourcesSelectionDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.ResourceSelectionDialog;
import org.eclipse.ui.dialogs.SelectionDialog;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class DialogsTest {

	private IProject project;
	private IFile a;
	private IFile b;
	/**
	 * Set by open, so teardown closes whichever dialog a test left showing.
	 */
	private SelectionDialog dialog;

	@BeforeEach
	public void createModel() throws CoreException {
		project = TestSupport.project("models"); //$NON-NLS-1$
		project.getFolder("m").create(true, true, null); //$NON-NLS-1$
		a = TestSupport.file(project, "a.xml", "<a/>"); //$NON-NLS-1$ //$NON-NLS-2$
		b = TestSupport.file(project, "m/b.xml", "<b/>"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@AfterEach
	public void closeAndDelete() throws CoreException {
		// JFace sets the shell to null once a window is closed, so dialogs already closed by OK or
		// Cancel are skipped here.
		if (dialog != null && dialog.getShell() != null) {
			dialog.close();
		}
		project.delete(true, null);
	}

	private Shell open(SelectionDialog selectionDialog) {
		dialog = selectionDialog;
		// Without this, open would run its own event loop and not return until the dialog closed,
		// and the test could not touch the widgets.
		dialog.setBlockOnOpen(false);
		dialog.open();
		TestSupport.spin();
		return dialog.getShell();
	}

	@Test
	public void credentialsAreReadableAfterOk() {
		CredentialsDialog credentials = new CredentialsDialog(TestSupport.shell(), "build.host"); //$NON-NLS-1$
		Shell shell = open(credentials);
		assertTrue(shell.getText().endsWith(" build.host"), shell.getText()); //$NON-NLS-1$
		List<Text> texts = TestSupport.find(shell, Text.class);
		Button ok = credentials.getOkButton();
		assertFalse(ok.isEnabled());
		// The first Text widget is the message area, so the user name and password are at indexes
		// 1 and 2.
		texts.get(1).setText("alice"); //$NON-NLS-1$
		assertFalse(ok.isEnabled());
		texts.get(2).setText("secret"); //$NON-NLS-1$
		assertTrue(ok.isEnabled());
		Button save = TestSupport.button(shell, Messages.CredentialsDialog_3);
		// Setting the selection in code fires no SWT event, so the click afterwards lets the
		// dialog register the save choice.
		save.setSelection(true);
		TestSupport.click(save);
		TestSupport.click(ok);
		assertTrue(shell.isDisposed());
		assertEquals(Window.OK, credentials.getReturnCode());
		assertEquals("alice", credentials.getUserName()); //$NON-NLS-1$
		assertEquals("secret", credentials.getPassword()); //$NON-NLS-1$
		assertTrue(credentials.isSave());
	}

	@Test
	public void credentialsDefaultsFillTheFieldsAndABlankOneKeepsTheDialogOpen() {
		CredentialsDialog credentials = new CredentialsDialog(TestSupport.shell(), null, "bob", "pw"); //$NON-NLS-1$ //$NON-NLS-2$
		Shell shell = open(credentials);
		List<Text> texts = TestSupport.find(shell, Text.class);
		assertEquals("bob", texts.get(1).getText()); //$NON-NLS-1$
		assertEquals("pw", texts.get(2).getText()); //$NON-NLS-1$
		assertTrue(credentials.getOkButton().isEnabled());
		texts.get(2).setText("   "); //$NON-NLS-1$
		assertFalse(credentials.getOkButton().isEnabled());
		TestSupport.click(credentials.getOkButton());
		assertFalse(shell.isDisposed());
		assertEquals(Messages.CredentialsDialog_11, texts.get(0).getText());
	}

	@Test
	public void modelChooserStartsWithTheSelectionAndModelContentZipsTheFiles() throws Exception {
		ResourceSelectionDialog chooser = ModelResourcesSelectionDialog.getDialog(TestSupport.shell(), List.of(a));
		assertNotNull(chooser.getShell());
		assertEquals(Messages.ModelResourcesSelectionDialog_1, chooser.getShell().getText());
		open(chooser);
		TestSupport.click(chooser.getOkButton());
		assertEquals(List.of(a), Arrays.asList(chooser.getResult()));

		Map<String, String> entries = new HashMap<>();
		try (ZipInputStream zip = new ZipInputStream(ModelResourcesSelectionDialog.getModelContent(Set.of(a, b)))) {
			for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
				entries.put(entry.getName(), new String(zip.readAllBytes()));
			}
		}
		// Entry names are full workspace paths, with a leading slash and the project name first,
		// so the file in subfolder m keeps its folder.
		assertEquals(Map.of("/models/a.xml", "<a/>", "/models/m/b.xml", "<b/>"), entries); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	@Test
	public void modelListRemovesTheSelectedFileAndReturnsTheRest() {
		ModelAccessResourceDialog models = new ModelAccessResourceDialog(TestSupport.shell(), Set.of(a, b));
		Shell shell = open(models);
		Table table = TestSupport.find(shell, Table.class).get(0);
		assertEquals(2, table.getItemCount());
		assertTrue(models.getOkButton().isEnabled());
		Button remove = TestSupport.button(shell, Messages.ModelAccessResourceDialog_5);
		assertFalse(remove.isEnabled());
		table.setSelection(0);
		// The test does not assume the row order, so it reads which file sits in row 0 and derives
		// the expected result from that.
		Object removed = table.getItem(0).getData();
		// The click sends the selection event that setSelection alone does not send, and that
		// event enables Remove.
		TestSupport.click(table);
		assertTrue(remove.isEnabled());
		TestSupport.click(remove);
		assertEquals(1, table.getItemCount());
		TestSupport.click(models.getOkButton());
		assertEquals(removed == a ? Set.of(b) : Set.of(a), models.getModelLocations());
	}

	@Test
	public void modelListNeedsFilesForOkAndCancelReturnsNone() {
		ModelAccessResourceDialog empty = new ModelAccessResourceDialog(TestSupport.shell(), null);
		open(empty);
		assertFalse(empty.getOkButton().isEnabled());
		empty.close();
		ModelAccessResourceDialog cancelled = new ModelAccessResourceDialog(TestSupport.shell(), Set.of(a));
		Shell shell = open(cancelled);
		Table table = TestSupport.find(shell, Table.class).get(0);
		table.setSelection(0);
		TestSupport.click(table);
		TestSupport.click(TestSupport.button(shell, Messages.ModelAccessResourceDialog_5));
		assertFalse(cancelled.getOkButton().isEnabled());
		TestSupport.click(TestSupport.button(shell, "Cancel")); //$NON-NLS-1$
		assertEquals(Window.CANCEL, cancelled.getReturnCode());
		assertTrue(cancelled.getModelLocations().isEmpty());
	}
}
