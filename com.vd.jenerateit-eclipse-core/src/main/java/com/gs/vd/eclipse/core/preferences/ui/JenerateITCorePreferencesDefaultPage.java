/*
 * Shows a static information page for the product. It has a logo, a product blurb and a provider
 * block, each built with Forms widgets on a two-column grid. Both text blocks share one hyperlink
 * listener, which opens any string href in a workbench browser and logs the case where no browser
 * can be opened. The FormToolkit lives as long as the page's composite.
 */
package com.gs.vd.eclipse.core.preferences.ui;

import com.gs.vd.eclipse.core.Activator;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class JenerateITCorePreferencesDefaultPage extends PreferencePage
		implements IWorkbenchPreferencePage {

	/**
	 * Constructor
	 */
	public JenerateITCorePreferencesDefaultPage() {
		// The string passed here becomes the page title.
		super("Virtual Developer");
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
	 */
	@Override
	public void init(IWorkbench workbench) {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.preference.PreferencePage#createContents(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Control createContents(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		// Two columns that are not of equal width: the logo and the first text block share the
		// first row, and the second block spans both columns.
		GridLayout grid = new GridLayout(2, false);
		composite.setLayout(grid);
		
		Label logo = new Label(composite, SWT.NONE);
		// The image belongs to the plugin's image registry, so this page does not dispose it.
		logo.setImage(Activator.getDefault().getImageRegistry().get(Activator.IMAGE_VD_LOGO));
		logo.setSize(logo.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		logo.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, true, false));
		// The widget background color makes the label blend with the page.
		logo.setBackground(getShell().getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		
		// One listener serves both text blocks; only the activation event does anything.
		IHyperlinkListener hyperlinkListener = new IHyperlinkListener() {

			@Override
			public void linkExited(HyperlinkEvent e) {
			}

			@Override
			public void linkEntered(HyperlinkEvent e) {
			}

			@Override
			public void linkActivated(HyperlinkEvent e) {
				// Only string hrefs are handled. The browser is created with the id "preferences",
				// and each mailto and http link in both blocks goes through this path.
				if (String.class.isInstance(e.getHref())) {
					try
					{
						PlatformUI.getWorkbench().getBrowserSupport().createBrowser("preferences").openURL(new URL(e.getHref().toString())); //$NON-NLS-1$
					}
					catch (PartInitException partInitException)
					{
						// When the browser cannot be created or opened, the error is logged to the
						// plugin log and the click has no other effect.
						Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "com.vd.jenerateit-eclipse-core", "Error while open browser for URL " + e.getHref(), partInitException)); //$NON-NLS-1$ //$NON-NLS-2$
					}
					// links that are no valid URL are ignored
					catch (MalformedURLException malformedURLException) {}
				}
			}
		};
		
		// A new toolkit is created on every call and disposed with the page's composite.
		FormToolkit toolkit = new FormToolkit(getShell().getDisplay());
		// Disposing the toolkit with the composite releases its resources when the page closes.
		composite.addDisposeListener(e -> toolkit.dispose());
		String text = "<form>"
				+ "<p><b>Virtual Developer</b></p>"
				+ "<li>Marketplace for Generators</li>"
				+ "<li>Develop your own Generator</li>"
				+ "<li>Earn Money with Generators</li>"
				+ "<p>email: <a href=\"mailto:info@product.example\">info@product.example</a><br/>"
				+ "<a href=\"http://www.product.example\">http://www.product.example</a></p>"
				+ "</form>";
		FormText formText = toolkit.createFormText(composite, false);
		formText.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, true, true));
		formText.setEnabled(true);
		// The two true flags make the text parse its form tags and turn URLs into links.
		formText.setText(text, true, true);
		formText.addHyperlinkListener(hyperlinkListener);
		formText.setBackground(getShell().getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		
		formText = toolkit.createFormText(composite, false);
		// A horizontal span of 2 places this block on its own row under the logo and the first
		// text block.
		formText.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, true, false, 2, 1));
		formText.setEnabled(true);
		formText.setText("<form><p vspace=\"false\">Provided by:</p>" +
				"<p><b>Example Vendor GmbH</b><br/>" +
				"Example Street 1<br/>" +
				"00000 Sampletown<br/><br/>" +
				"Tel.: +00 000 0000000<br/>" +
				"email: <a href=\"mailto:info@vendor.example\">info@vendor.example</a><br/>" +
				"<a href=\"http://www.vendor.example\">http://www.vendor.example</a></p></form>", true, true);
		formText.addHyperlinkListener(hyperlinkListener);
		formText.setBackground(getShell().getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		
		// The returned composite becomes the page's content control.
		return composite;
	}

}
