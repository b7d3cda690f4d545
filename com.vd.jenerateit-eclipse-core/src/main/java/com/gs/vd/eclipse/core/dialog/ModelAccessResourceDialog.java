/*
 * Lets the user build a set of workspace files in a resizable dialog. A table shows the current
 * set, an add button opens the workspace resource chooser and merges the files picked there, and a
 * remove button drops the rows selected in the table. The set lives in currentSelection: the
 * constructor seeds it, the button handlers change it and the table displays it, and OK is enabled
 * only while it holds at least one file. Pressing OK copies the set into the dialog result, which
 * getModelLocations reads back as a new set after the dialog closes.
 */
package com.gs.vd.eclipse.core.dialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.ResourceSelectionDialog;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * A dialog to select the model files.
 * @deprecated
 *
 */
@Deprecated
public class ModelAccessResourceDialog extends ResizableDialog {

	/**
	 * The working set of chosen files; being a hash set, adding a file that is already present
	 * changes nothing, and the table rows follow the set's iteration order.
	 */
	private final Set<IFile> currentSelection = new HashSet<IFile>();
	/**
	 * Stays null until createDialogArea builds the table.
	 */
	private TableViewer fileList = null;

	public ModelAccessResourceDialog(Shell parentShell, Set<IFile> modelLocations) {
		super(parentShell);

		// The files are copied into this dialog's own set, so later changes to the caller's set
		// are not seen; a null or empty argument leaves the set empty, so OK starts disabled.
		if (modelLocations != null && !modelLocations.isEmpty()) {
			this.currentSelection.addAll(modelLocations);
		}

		this.setTitle(Messages.ModelAccessResourceDialog_0);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.jface.dialogs.Dialog#configureShell(org.eclipse.swt.widgets.Shell
	 * )
	 */
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets
	 * .Composite)
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		// A new composite is nested inside the area from the superclass, so the two-column grid
		// applies only to the table and the buttons.
		Composite container = new Composite((Composite) super.createDialogArea(parent), SWT.NONE);
		container.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridLayout layout = new GridLayout(2, true);
		container.setLayout(layout);

		// The table spans both columns and takes the extra space; SWT.MULTI lets several rows be
		// removed in one click.
		this.fileList = new TableViewer(container, SWT.MULTI);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		this.fileList.getTable().setLayoutData(gd);
		this.fileList.setContentProvider(new ArrayContentProvider());
		this.fileList.setLabelProvider(WorkbenchLabelProvider.getDecoratingWorkbenchLabelProvider());
		// ArrayContentProvider accepts the collection directly; setInput is called again after
		// each change so the rows are rebuilt.
		this.fileList.setInput(this.currentSelection);

		Button addButton = new Button(container, SWT.PUSH);
		gd = new GridData(SWT.DEFAULT, 30);
		addButton.setLayoutData(gd);
		addButton.setText(Messages.ModelAccessResourceDialog_1);
		addButton.setToolTipText(Messages.ModelAccessResourceDialog_2);
		addButton.setLayoutData(new GridData(GridData.END));
		addButton.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent se) {
				// The chooser is rooted at the workspace root and preselects the current set;
				// because of setBlockOnOpen, open() returns only once the chooser has closed.
				ResourceSelectionDialog rsd = new ResourceSelectionDialog(getShell(),
						ResourcesPlugin.getWorkspace().getRoot(), Messages.ModelAccessResourceDialog_3);
				rsd.setBlockOnOpen(true);
				rsd.setTitle(Messages.ModelAccessResourceDialog_3);
				rsd.setInitialElementSelections(new ArrayList<>(currentSelection));
				rsd.open();

				// Only OK in the chooser changes the set; files unchecked there stay in it, so
				// only the remove button takes files out.
				if (rsd.getReturnCode() == ResourceSelectionDialog.OK) {
					Object[] result = rsd.getResult();
					if (result != null) {
						for (Object o : result) {
							// Skips results that are not files, such as folders or projects.
							if (IFile.class.isInstance(o)) {
								currentSelection.add(IFile.class.cast(o));
								fileList.setInput(currentSelection);
							}
						}
					}
					// For example, an empty set plus one chosen file turns OK on.
					getButton(OK).setEnabled(!currentSelection.isEmpty());
				}

			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		Button removeButton = new Button(container, SWT.PUSH);
		gd = new GridData(SWT.DEFAULT, 30);
		removeButton.setLayoutData(gd);
		removeButton.setText(Messages.ModelAccessResourceDialog_5);
		removeButton.setToolTipText(Messages.ModelAccessResourceDialog_6);
		removeButton.setLayoutData(new GridData(GridData.END));
		// Stays disabled until a table row is selected; the selection listener below switches it.
		removeButton.setEnabled(false);
		removeButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Removes every selected row from the set, rebuilds the table, and turns OK off if
				// the set is now empty.
				if (IStructuredSelection.class.isInstance(fileList.getSelection())) {
					IStructuredSelection ss = IStructuredSelection.class.cast(fileList.getSelection());
					Iterator<IFile> i = ss.iterator();
					while (i.hasNext()) {
						currentSelection.remove(i.next());
					}
					fileList.setInput(currentSelection);
					getButton(OK).setEnabled(!currentSelection.isEmpty());
				}
			}

		});

		this.fileList.addSelectionChangedListener(new ISelectionChangedListener() {

			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				// Keeps remove enabled only while at least one row is selected.
				removeButton.setEnabled(!event.getSelection().isEmpty());

			}
		});

		return container;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.jface.dialogs.Dialog#createContents(org.eclipse.swt.widgets.Composite
	 * )
	 */
	@Override
	protected Control createContents(Composite parent) {
		Control c = super.createContents(parent);

		PlatformUI.getWorkbench().getHelpSystem().setHelp(c, "com.vd.jenerateit-eclipse-core.model_selection_dialog"); //$NON-NLS-1$
		// Sets the initial OK state from the seeded set once the button bar exists; the null check
		// covers the case where no OK button was created.
		this.setHelpAvailable(true);

		if (getButton(OK) != null) {
			getButton(OK).setEnabled(!this.currentSelection.isEmpty());
		}

		return c;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.dialogs.Dialog#okPressed()
	 */
	@Override
	protected void okPressed() {
		// The result has to be stored before the superclass okPressed sets the return code and
		// closes the dialog.
		setResult(new ArrayList<>(this.currentSelection));
		super.okPressed();
	}

	/**
	 * Returns a fresh set built from the stored result; when no result was stored, as after
	 * cancel, the set is empty.
	 */
	public Set<IFile> getModelLocations() {

		Set<IFile> locations = new HashSet<>();
		Object[] result = this.getResult();
		if (result != null && result.length > 0) {
			for (Object o : result) {
				// Every element comes from the copy of currentSelection made in okPressed, so each
				// one is an IFile.
				locations.add(IFile.class.cast(o));
			}

			return locations;
		}
		return locations;

	}

}
