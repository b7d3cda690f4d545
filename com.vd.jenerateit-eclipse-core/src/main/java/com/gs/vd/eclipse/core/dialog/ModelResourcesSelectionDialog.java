/*
 * Provides two static helpers: one builds a workspace resource chooser with context help bound to
 * its shell, and the other packs a set of workspace files into an in-memory zip and returns it as
 * a readable stream.
 */
package com.gs.vd.eclipse.core.dialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.eclipse.core.filesystem.URIUtil;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.ResourceSelectionDialog;

public class ModelResourcesSelectionDialog  {



	public static ResourceSelectionDialog getDialog(Shell parentShell, List<IFile> initialSelection) {

		ResourceSelectionDialog rsd = new ResourceSelectionDialog(parentShell,
				ResourcesPlugin.getWorkspace().getRoot(), Messages.ModelResourcesSelectionDialog_0);
		rsd.setBlockOnOpen(true);
		rsd.setTitle(Messages.ModelResourcesSelectionDialog_1);
		rsd.setInitialElementSelections(initialSelection);
		rsd.setHelpAvailable(true);
		// The shell only exists after create(), and it is needed for the help binding; the caller
		// still has to call open() and read getResult().
		rsd.create();

		PlatformUI.getWorkbench().getHelpSystem().setHelp(rsd.getShell(), "com.vd.jenerateit-eclipse-core.model_selection_dialog"); //$NON-NLS-1$

		return rsd;
	}

	public static InputStream getModelContent(Set<IFile> resources) throws IOException, CoreException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ZipOutputStream zos = new ZipOutputStream(baos);
		byte[] buffer = new byte[1024];
		int len = -1;
		for (IFile file : resources) {
			// Refreshes a file whose workspace state differs from disk, so getContents(false) does
			// not throw for being out of sync.
			if (!file.isSynchronized(IResource.DEPTH_ZERO)) {
				file.refreshLocal(IResource.DEPTH_ZERO, null);
			}
			// The entry name is the file's full workspace path in URI form, for example
			// /project/models/a.xml.
			zos.putNextEntry(new ZipEntry(URIUtil.toURI(file.getFullPath()).getPath()));
			try (InputStream input = file.getContents(false)) {
				// Copies the file in 1 KB chunks; read returns -1 at end of stream, which ends the
				// loop.
				while ((len = input.read(buffer)) > 0) {
					zos.write(buffer, 0, len);
				}
			}
			zos.closeEntry();
		}
		zos.flush();
		// Closing writes the zip's central directory, so the bytes are only taken after it; an
		// empty set yields a zip with no entries.
		zos.close();

		return new ByteArrayInputStream(baos.toByteArray());
	}

}
