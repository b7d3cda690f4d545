/*
 * Builds the preference page with two checkboxes that switch the manual and modified generation
 * warnings on or off. Both are stored in the Activator's preference store, whose defaults come
 * from the generation initializer. On each value change, the overridden propertyChange re-runs
 * checkState, which clears the error message once the inherited check finds every editor valid.
 */
package com.gs.vd.eclipse.core.preferences.ui;

import com.gs.vd.eclipse.core.Activator;
import com.gs.vd.eclipse.core.preferences.JenerateITCorePreferencesConstantsI;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;

public class JenerateITCorePreferencesGenerationPage extends FieldEditorPreferencePage implements
	IWorkbenchPreferencePage {

	private BooleanFieldEditor showWarningModified = null;
	private BooleanFieldEditor showWarningManual = null;
	
	/**
	 * Constructor
	 */
	public JenerateITCorePreferencesGenerationPage() {
		// GRID aligns each checkbox with its label in the page's column layout.
		super(GRID);
		
		// The store must be bound before the controls exist, because the inherited page passes it
		// to each editor when it loads the values.
		setPreferenceStore(Activator.getDefault().getPreferenceStore());
		setDescription(Messages.getString("JenerateITPreferencePage.1")); //$NON-NLS-1$
	}
	
    @Override
	public void createControl(Composite parent) {
		super.createControl(parent);
		// The help context is set after super.createControl, because the control is only created
		// there.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(), "com.vd.jenerateit-eclipse-core.preferences_generation"); //$NON-NLS-1$
    }

	/**
	 * Creates the field editors. Field editors are abstractions of
	 * the common GUI blocks needed to manipulate various types
	 * of preferences. Each field editor knows how to save and
	 * restore itself.
	 */
	public void createFieldEditors() {
		
		// The manual warning is added first, so it appears above the modified warning.
		showWarningManual = new BooleanFieldEditor(JenerateITCorePreferencesConstantsI.SHOW_WARNING_MANUAL, Messages.getString("JenerateITPreferencePage.9"), getFieldEditorParent()); //$NON-NLS-1$
		addField(showWarningManual);
		
		showWarningModified = new BooleanFieldEditor(JenerateITCorePreferencesConstantsI.SHOW_WARNING_MODIFIED, Messages.getString("JenerateITPreferencePage.10"), getFieldEditorParent()); //$NON-NLS-1$
		addField(showWarningModified);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
	 */
	public void init(IWorkbench workbench) {
		
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.preference.FieldEditorPreferencePage#propertyChange(org.eclipse.jface.util.PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(PropertyChangeEvent event) {
		
		super.propertyChange(event);
		// Only editor value changes trigger a re-check; other events, such as validity changes,
		// are left to the inherited handling.
		if (FieldEditor.VALUE.equals(event.getProperty())) {
			checkState();
		}
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.preference.FieldEditorPreferencePage#checkState()
	 */
	@Override
	protected void checkState() {
		super.checkState();
		
		// When the page is valid, this clears any leftover error message and marks the page valid.
		// When it is invalid, the state set by the inherited check is kept.
		if (isValid()) {
			setErrorMessage(null);
			setValid(true);
		}
	}
}
