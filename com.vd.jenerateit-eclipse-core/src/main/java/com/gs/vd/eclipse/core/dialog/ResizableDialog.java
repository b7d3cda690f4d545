package com.gs.vd.eclipse.core.dialog;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.SelectionDialog;

/**
 * Base of the plug-in's dialogs: a selection dialog (title, result, OK button, help) whose shell
 * can be resized, as SelectionDialog's shells are.
 */
public abstract class ResizableDialog extends SelectionDialog {

	/**
	 * Passes the parent shell on; the class adds no state or behaviour.
	 */
	protected ResizableDialog(Shell parentShell) {
		super(parentShell);
	}
}
