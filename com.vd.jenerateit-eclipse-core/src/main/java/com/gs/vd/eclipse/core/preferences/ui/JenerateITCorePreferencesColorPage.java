/*
 * Builds the preference page where users pick each highlight color, with one color editor per
 * ColorManagerI key. The editors read from and write to the Activator's preference store, and the
 * color initializer fills in that store's defaults. The constructor binds the store.
 * createFieldEditors then lays out the editors in a grid, and the inherited
 * FieldEditorPreferencePage logic loads, validates and saves them when the user presses OK or
 * Restore Defaults.
 */
package com.gs.vd.eclipse.core.preferences.ui;

import com.gs.vd.eclipse.core.Activator;
import com.gs.vd.eclipse.core.color.ColorManagerI;

import org.eclipse.jface.preference.ColorFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;

public class JenerateITCorePreferencesColorPage extends FieldEditorPreferencePage implements
	IWorkbenchPreferencePage {

	/**
	 * The editors are held in fields, but they are only assigned in createFieldEditors and are
	 * null before the page builds its controls.
	 */
	private ColorFieldEditor newColor = null;
	private ColorFieldEditor noWriteColor = null;
	private ColorFieldEditor oneOffColor = null;
	private ColorFieldEditor writeColor = null;
	private ColorFieldEditor writeEmptyColor = null;
	private ColorFieldEditor equalsColor = null;
	private ColorFieldEditor modifiedColor = null;
	private ColorFieldEditor errorColor = null;
	
	/**
	 * Constructor
	 */
	public JenerateITCorePreferencesColorPage() {
		// GRID lays out each editor's label and color button in aligned columns.
		super(GRID);
		
		// The store must be set before the controls are built, because the inherited page hands
		// this store to every field editor when it loads their values.
		setPreferenceStore(Activator.getDefault().getPreferenceStore());
		setDescription(Messages.getString("JenerateITTargetPage.0")); //$NON-NLS-1$
	}
	
    @Override
    public void createControl(Composite parent) {
        super.createControl(parent);
        // The help context is attached only after super.createControl, because getControl returns
        // the page control only once it exists.
        PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(), "com.vd.jenerateit-eclipse-core.preferences_color"); //$NON-NLS-1$
    }

	/**
	 * Creates the field editors. Field editors are abstractions of
	 * the common GUI blocks needed to manipulate various types
	 * of preferences. Each field editor knows how to save and
	 * restore itself.
	 */
	public void createFieldEditors() {
		
		// The order of the addField calls sets the order of the rows on the page. The error color
		// comes last even though its label key is numbered 6.
		newColor = new ColorFieldEditor(ColorManagerI.NEW_COLOR, Messages.getString("JenerateITTargetPage.1"), getFieldEditorParent()); //$NON-NLS-1$
		addField(newColor);
		
		noWriteColor = new ColorFieldEditor(ColorManagerI.TRANSFORM_NO_WRITE_COLOR, Messages.getString("JenerateITTargetPage.2"), getFieldEditorParent()); //$NON-NLS-1$
		addField(noWriteColor);
		
		oneOffColor = new ColorFieldEditor(ColorManagerI.TRANSFORM_ONE_OFF_COLOR, Messages.getString("JenerateITTargetPage.3"), getFieldEditorParent()); //$NON-NLS-1$
		addField(oneOffColor);
		
		writeColor = new ColorFieldEditor(ColorManagerI.TRANSFORM_WRITTEN_COLOR, Messages.getString("JenerateITTargetPage.4"), getFieldEditorParent()); //$NON-NLS-1$
		addField(writeColor);
		
		writeEmptyColor = new ColorFieldEditor(ColorManagerI.TRANSFORM_WRITTEN_EMPTY_COLOR, Messages.getString("JenerateITTargetPage.5"), getFieldEditorParent()); //$NON-NLS-1$
		addField(writeEmptyColor);
		
		equalsColor = new ColorFieldEditor(ColorManagerI.TRANSFORM_EQUALS_COLOR, Messages.getString("JenerateITTargetPage.7"), getFieldEditorParent()); //$NON-NLS-1$
		addField(equalsColor);
		
		modifiedColor = new ColorFieldEditor(ColorManagerI.TRANSFORM_MODIFIED_COLOR, Messages.getString("JenerateITTargetPage.8"), getFieldEditorParent()); //$NON-NLS-1$
		addField(modifiedColor);
		
		errorColor = new ColorFieldEditor(ColorManagerI.ERROR_COLOR, Messages.getString("JenerateITTargetPage.6"), getFieldEditorParent()); //$NON-NLS-1$
		addField(errorColor);

	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
	 */
	public void init(IWorkbench workbench) {
		
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.preference.PreferencePage#performOk()
	 */
	@Override
	public boolean performOk() {
		
		// Delegates unchanged; the inherited performOk saves each field editor's value into the
		// store.
		return super.performOk();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.preference.FieldEditorPreferencePage#checkState()
	 */
	@Override
	protected void checkState() {
		// The inherited check walks the editors and marks the page invalid, with the first
		// editor's error message, if any editor is invalid.
		super.checkState();
		
		isValid();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.preference.FieldEditorPreferencePage#propertyChange(org.eclipse.jface.util.PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(PropertyChangeEvent event) {
		// Delegates unchanged, so editor value and validity events keep their inherited handling.
		super.propertyChange(event);
	}

	
}
