package com.gs.vd.eclipse.core.dialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.jenerateit.util.StringTools;

/**
 * Modal dialog that asks for a user name, a password and whether to save them. Listeners copy
 * widget values into plain fields, so the getters still work after the widgets are disposed.
 */
public class CredentialsDialog extends ResizableDialog {

	private Text username = null;
	private Text password = null;
	private Text errorMessageText = null;
	private Button save = null;

	private String usernameValue;
	private String passwordValue;
	private boolean saveValue = false;

	/**
	 * 
	 * @param parentShell see the same parameter described in the super class
	 * {@link ResizableDialog}.
	 * @param host the host shown in the title, may be <code>null</code>.
	 */
	public CredentialsDialog(Shell parentShell, String host) {
		this(parentShell, host, null, null);
	}

	/**
	 * 
	 * @param parentShell see the same parameter described in the super class
	 * {@link ResizableDialog}.
	 * @param host the host shown in the title, may be <code>null</code>.
	 * @param defaultUsername if <code>null</code> no default username is being set.
	 * @param defaultPassword if <code>null</code> no default password is being set.
	 */
	public CredentialsDialog(Shell parentShell, String host, String defaultUsername, String defaultPassword) {
		super(parentShell);

		this.passwordValue = defaultPassword;
		this.usernameValue = defaultUsername;

		// open() returns only after the dialog closes, so the caller can read the getters right
		// after it.
		this.setBlockOnOpen(true);
		this.setTitle(Messages.CredentialsDialog_0 + " " + (host != null ? host : ""));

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
		Composite container = (Composite) super.createDialogArea(parent);
		GridLayout layout = new GridLayout(2, false);
		layout.marginRight = 5;
		layout.marginLeft = 10;
		container.setLayout(layout);

		errorMessageText = new Text(container, SWT.READ_ONLY | SWT.WRAP);
		errorMessageText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		errorMessageText.setBackground(errorMessageText.getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		errorMessageText.setForeground(errorMessageText.getDisplay().getSystemColor(SWT.COLOR_RED));

		Label label = new Label(container, SWT.NONE);
		label.setText(Messages.CredentialsDialog_1);

		username = new Text(container, SWT.BORDER | SWT.SINGLE);
		username.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// A default is put into the field only when StringTools.isText accepts it; otherwise the
		// field starts empty.
		if (StringTools.isText(this.usernameValue)) {
			username.setText(this.usernameValue);
		}

		label = new Label(container, SWT.NONE);
		label.setText(Messages.CredentialsDialog_2);

		password = new Text(container, SWT.BORDER | SWT.SINGLE | SWT.PASSWORD);
		password.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		if (StringTools.isText(this.passwordValue)) {
			password.setText(this.passwordValue);
		}

		// An empty label fills the first column of the two-column grid, so the checkbox lines up
		// under the text fields.
		label = new Label(container, SWT.NONE);

		save = new Button(container, SWT.CHECK);
		save.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		save.setText(Messages.CredentialsDialog_3);

		applyDialogFont(container);

		// Listeners are added after the defaults are set. setText fires modify events, and
		// updateButton needs the OK button, which does not exist yet during createDialogArea.
		this.username.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				usernameValue = username.getText();
				updateButton();
			}
		});

		this.password.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				passwordValue = password.getText();
				updateButton();
			}
		});

		this.save.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				saveValue = save.getSelection();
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

		PlatformUI.getWorkbench().getHelpSystem().setHelp(c, "com.vd.jenerateit-eclipse-core.credentials_dialog"); //$NON-NLS-1$

		// The OK button exists only after super.createContents, so its first enabled state, based
		// on the defaults, is set here.
		updateButton();

		this.username.setFocus();

		return c;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.dialogs.Dialog#okPressed()
	 */
	@Override
	protected void okPressed() {
		// Reads the widgets directly instead of the cached fields. OK closes the dialog only when
		// both are non-empty text.
		if (StringTools.isText(this.username.getText()) && StringTools.isText(this.password.getText())) {
			this.errorMessageText.setText("");
			super.okPressed();
		} else {
			this.errorMessageText.setText(Messages.CredentialsDialog_11);
			// Redraw and update paint the message right away instead of waiting for the next paint
			// cycle.
			this.errorMessageText.getParent().redraw();
			this.errorMessageText.getParent().update();

		}
	}

	private void updateButton() {
		this.getOkButton()
				.setEnabled(StringTools.isText(username.getText()) && StringTools.isText(password.getText()));
	}

	/**
	 * Returns the current value of save.
	 * 
	 * @return <code>true</code> if save is checked.
	 */
	public boolean isSave() {
		return this.saveValue;
	}

	/**
	 * Returns the current user name value.
	 * 
	 * @return null if no user name value was set.
	 */
	public String getUserName() {
		// Null only if no default was given and the field was never edited.
		return this.usernameValue;
	}

	/**
	 * Returns the current password value.
	 * 
	 * @return null if no password value was set.
	 */
	public String getPassword() {
		return this.passwordValue;
	}

}
