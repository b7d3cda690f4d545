/*
 * Lightweight decorator that marks generated workspace resources with the model element name as a
 * suffix and an 8x6 solid-colour overlay whose colour shows the generation state. The constructor
 * builds one overlay image per colour preference key, plus a fixed-colour fallback, and stores
 * them in the plug-in's image registry under the class name plus the key. It then listens to the
 * preference store: when a stored colour changes, that image is rebuilt and every accessible
 * generated resource in the workspace is re-decorated. decorate picks the first matching state in
 * a fixed priority order, and refresh with getDecorator lets other code request re-decoration
 * through the workbench's active instance.
 */
package com.gs.vd.eclipse.core.decorator;

import com.gs.vd.eclipse.core.Activator;
import com.gs.vd.eclipse.core.color.ColorManagerI;
import com.gs.vd.eclipse.core.resources.ResourceUtils;
import com.gs.vd.eclipse.core.resources.SynchronizedTargetProperties;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.ILightweightLabelDecorator;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.LabelProviderChangedEvent;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

public class JenerateITEclipseDecorator extends LabelProvider implements ILightweightLabelDecorator {

	/**
	 * Pseudo key for the overlay of a resource that is generated but has no generation properties;
	 * it has no preference, so its colour is fixed.
	 */
	private static final String NULL = "null"; //$NON-NLS-1$
	/**
	 * Kept so dispose can unregister it from the preference store.
	 */
	private IPropertyChangeListener propertyChangeListener = null;
	
	public JenerateITEclipseDecorator() {
		super();
		
		ImageRegistry ir = Activator.getDefault().getImageRegistry();
		// Checking first lets a later decorator instance reuse images already in the shared
		// registry instead of putting a key that exists.
		if (ir.getDescriptor(JenerateITEclipseDecorator.class.getName() + "." + NULL) == null) { //$NON-NLS-1$
			ir.put(JenerateITEclipseDecorator.class.getName() + "." + NULL, getImageData(null)); //$NON-NLS-1$
		}
		if (ir.getDescriptor(JenerateITEclipseDecorator.class.getName() + "." + ColorManagerI.NEW_COLOR) == null) { //$NON-NLS-1$
			ir.put(JenerateITEclipseDecorator.class.getName() + "." + ColorManagerI.NEW_COLOR, getImageData(ColorManagerI.NEW_COLOR)); //$NON-NLS-1$
		}
		if (ir.getDescriptor(JenerateITEclipseDecorator.class.getName() + "." + ColorManagerI.TRANSFORM_NO_WRITE_COLOR) == null) { //$NON-NLS-1$
			ir.put(JenerateITEclipseDecorator.class.getName() + "." + ColorManagerI.TRANSFORM_NO_WRITE_COLOR, getImageData(ColorManagerI.TRANSFORM_NO_WRITE_COLOR)); //$NON-NLS-1$
		}
		if (ir.getDescriptor(JenerateITEclipseDecorator.class.getName() + "." + ColorManagerI.TRANSFORM_ONE_OFF_COLOR) == null) { //$NON-NLS-1$
			ir.put(JenerateITEclipseDecorator.class.getName() + "." + ColorManagerI.TRANSFORM_ONE_OFF_COLOR, getImageData(ColorManagerI.TRANSFORM_ONE_OFF_COLOR)); //$NON-NLS-1$
		}
		if (ir.getDescriptor(JenerateITEclipseDecorator.class.getName() + "." + ColorManagerI.TRANSFORM_WRITTEN_COLOR) == null) { //$NON-NLS-1$
			ir.put(JenerateITEclipseDecorator.class.getName() + "." + ColorManagerI.TRANSFORM_WRITTEN_COLOR, getImageData(ColorManagerI.TRANSFORM_WRITTEN_COLOR)); //$NON-NLS-1$
		}
		if (ir.getDescriptor(JenerateITEclipseDecorator.class.getName() + "." + ColorManagerI.TRANSFORM_WRITTEN_EMPTY_COLOR) == null) { //$NON-NLS-1$
			ir.put(JenerateITEclipseDecorator.class.getName() + "." + ColorManagerI.TRANSFORM_WRITTEN_EMPTY_COLOR, getImageData(ColorManagerI.TRANSFORM_WRITTEN_EMPTY_COLOR)); //$NON-NLS-1$
		}
		if (ir.getDescriptor(JenerateITEclipseDecorator.class.getName() + "." + ColorManagerI.TRANSFORM_EQUALS_COLOR) == null) { //$NON-NLS-1$
			ir.put(JenerateITEclipseDecorator.class.getName() + "." + ColorManagerI.TRANSFORM_EQUALS_COLOR, getImageData(ColorManagerI.TRANSFORM_EQUALS_COLOR)); //$NON-NLS-1$
		}
		if (ir.getDescriptor(JenerateITEclipseDecorator.class.getName() + "." + ColorManagerI.TRANSFORM_MODIFIED_COLOR) == null) { //$NON-NLS-1$
			ir.put(JenerateITEclipseDecorator.class.getName() + "." + ColorManagerI.TRANSFORM_MODIFIED_COLOR, getImageData(ColorManagerI.TRANSFORM_MODIFIED_COLOR)); //$NON-NLS-1$
		}
		if (ir.getDescriptor(JenerateITEclipseDecorator.class.getName() + "." + ColorManagerI.ERROR_COLOR) == null) { //$NON-NLS-1$
			ir.put(JenerateITEclipseDecorator.class.getName() + "." + ColorManagerI.ERROR_COLOR, getImageData(ColorManagerI.ERROR_COLOR)); //$NON-NLS-1$
		}
		
		propertyChangeListener = new IPropertyChangeListener() {
			
			@Override
			public void propertyChange(PropertyChangeEvent event) {
				// Only properties whose key maps to a registered overlay image react; every other
				// preference change is ignored.
				if (event != null && ir.getDescriptor(JenerateITEclipseDecorator.class.getName() + "." + event.getProperty()) != null) { //$NON-NLS-1$
					// The registry refuses to put a key whose image exists, so the old entry, and with
					// it its image, is removed first.
					ir.remove(JenerateITEclipseDecorator.class.getName() + "." + event.getProperty()); //$NON-NLS-1$
					ir.put(JenerateITEclipseDecorator.class.getName() + "." + event.getProperty(), getImageData(event.getProperty())); //$NON-NLS-1$
					try {
						// A set makes each resource appear once in the refresh event.
						final Set<IResource> resourcesToUpdate =new HashSet<IResource>();
						ResourcesPlugin.getWorkspace().getRoot().accept(new IResourceVisitor() {
							@Override
							public boolean visit(IResource resource) throws CoreException {
								if (resource != null && resource.isAccessible()) {
									// Only resources that ResourceUtils reports as generated are
									// collected for re-decoration.
									if (ResourceUtils.isResourceGenerated(resource)) {
										resourcesToUpdate.add(resource);
									}
								}
								return true;
							}
						});
						// An empty set is a no-op, because refreshResource skips empty arrays.
						refreshResource(resourcesToUpdate.toArray(new IResource[resourcesToUpdate.size()]));
					} catch (CoreException e) {
						// A CoreException during the walk skips the refresh, but the rebuilt image
						// is already in the registry and is used on the next decoration.
						Activator.getDefault().getLog().log(new Status(Status.ERROR, Activator.PLUGIN_ID, "Error while update resource decoration after color preference changed", e)); //$NON-NLS-1$
					}
				}
			}
		};
		// Removed again in dispose.
		Activator.getDefault().getPreferenceStore().addPropertyChangeListener(propertyChangeListener);
	}
	
	@Override
	public void dispose() {
		if (propertyChangeListener != null) {
			Activator.getDefault().getPreferenceStore().removePropertyChangeListener(propertyChangeListener);
		}
		super.dispose();
	}
	
	private ImageDescriptor getImageData(String name) {
		// Builds a 1-bit image with a one-entry palette: the colour stored under the preference
		// key name, or RGB 193,193,234 when name is null for the fallback overlay.
		ImageData id = new ImageData(8, 6, 1, new PaletteData(new RGB[] { name != null ? PreferenceConverter.getColor(Activator.getDefault().getPreferenceStore(), name) : new RGB(193, 193, 234) }));
		// Setting all 8x6 = 48 pixels to palette index 0 fills the whole image with that single
		// colour.
		for (int x=0;x<id.width;x++) {
			for (int y=0;y<id.height;y++) {
				id.setPixel(x, y, 0);
			}
		}
		return ImageDescriptor.createFromImageData(id);
	}
	
	@Override
	public void decorate(Object element, IDecoration decoration) {
		try {
			SynchronizedTargetProperties stp = null;
			ImageRegistry ir = Activator.getDefault().getImageRegistry();
	
		
			// Null and non-IResource elements are only logged and leave the decoration unchanged.
			if (element == null) {
				Activator.getDefault().getLog().log(new Status(Status.WARNING, Activator.PLUGIN_ID, "Internal error, the element to decoreate is null")); //$NON-NLS-1$
			}
			else if (!IResource.class.isInstance(element)) {
				Activator.getDefault().getLog().log(new Status(Status.WARNING, Activator.PLUGIN_ID, "Internal error the element to decorate is not of type IResource (" + element.getClass().getName() + ")")); //$NON-NLS-1$ //$NON-NLS-2$
			}
			else if (IResource.class.cast(element).isAccessible()) {
				// A null result means no generation properties; then only the fallback overlay
				// below can apply.
				stp = ResourceUtils.getGenerationProperties(IResource.class.cast(element));
				if (stp != null) {
					String modelElementName = stp.getTargetInfo().getModelElement();
					// For example, a model element named Customer gives the suffix " [Customer]".
					decoration.addSuffix(" [" + modelElementName + "]"); //$NON-NLS-1$ //$NON-NLS-2$
					// The branch order sets priority: error, modified, do-not-write, one-off,
					// empty, equal, transformed, new. A resource that is both modified and one-off
					// therefore gets the modified colour, and at most one overlay is added.
					if (stp.hasError()) {
						decoration.addOverlay(ir.getDescriptor(JenerateITEclipseDecorator.class.getName() + "." + ColorManagerI.ERROR_COLOR), IDecoration.TOP_RIGHT); //$NON-NLS-1$
					}
					else if (stp.isContentModified()) {
						decoration.addOverlay(ir.getDescriptor(JenerateITEclipseDecorator.class.getName() + "." + ColorManagerI.TRANSFORM_MODIFIED_COLOR), IDecoration.TOP_RIGHT); //$NON-NLS-1$
					}
					else if (stp.isDoNotWrite()) {
						decoration.addOverlay(ir.getDescriptor(JenerateITEclipseDecorator.class.getName() + "." + ColorManagerI.TRANSFORM_NO_WRITE_COLOR), IDecoration.TOP_RIGHT); //$NON-NLS-1$
					}
					else if (stp.isOneOff()) {
						decoration.addOverlay(ir.getDescriptor(JenerateITEclipseDecorator.class.getName() + "." + ColorManagerI.TRANSFORM_ONE_OFF_COLOR), IDecoration.TOP_RIGHT); //$NON-NLS-1$
					}
					else if (stp.isContentEmpty()) {
						decoration.addOverlay(ir.getDescriptor(JenerateITEclipseDecorator.class.getName() + "." + ColorManagerI.TRANSFORM_WRITTEN_EMPTY_COLOR), IDecoration.TOP_RIGHT); //$NON-NLS-1$
					}
					else if (stp.isContentEquals()) {
						decoration.addOverlay(ir.getDescriptor(JenerateITEclipseDecorator.class.getName() + "." + ColorManagerI.TRANSFORM_EQUALS_COLOR), IDecoration.TOP_RIGHT); //$NON-NLS-1$
					}
					else if (stp.isStateTransformed()) {
						decoration.addOverlay(ir.getDescriptor(JenerateITEclipseDecorator.class.getName() + "." + ColorManagerI.TRANSFORM_WRITTEN_COLOR), IDecoration.TOP_RIGHT); //$NON-NLS-1$
					}
					else if (stp.isStateNew()) {
						decoration.addOverlay(ir.getDescriptor(JenerateITEclipseDecorator.class.getName() + "." + ColorManagerI.NEW_COLOR), IDecoration.TOP_RIGHT); //$NON-NLS-1$
					}
					else {
						// No state flag matched, so the resource keeps its suffix but gets no
						// overlay.
						Activator.getDefault().getLog().log(new Status(Status.ERROR, Activator.PLUGIN_ID, "Found an unknonw state in resource '" + element + "' -> can not decorate it")); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
				else if (ResourceUtils.isResourceGenerated(IResource.class.cast(element))) {
					// A generated resource without properties gets the fixed-colour overlay built
					// for the null key.
					decoration.addOverlay(ir.getDescriptor(JenerateITEclipseDecorator.class.getName() + "." + NULL), IDecoration.TOP_RIGHT); //$NON-NLS-1$
				}
			}
		} catch (Exception e) {
			// Any exception is caught and logged, so one failing resource does not break
			// decoration of the others.
			Activator.getDefault().getLog().log(new Status(Status.ERROR, Activator.PLUGIN_ID, "Error while decorate resource", e)); //$NON-NLS-1$
		}
	}

	public void refreshResource(IResource[] res) {
		if (res != null && res.length > 0) {
			// One event covers all given resources, so viewers update them in a single pass.
			final LabelProviderChangedEvent event = new LabelProviderChangedEvent(this, res);
			// Listeners are notified later on the display thread; the method returns before the
			// labels are updated and may be called from any thread.
			Display.getDefault().asyncExec(new Runnable() {
				
				@Override
				public void run() {
					fireLabelProviderChanged(event);
				}
			});
		}
	}

	/**
	 * use this method to get the current decorator of this plugin, be careful
	 * if the decorator got de-/activated or if the UI was not created yet,
	 * then this method may return null
	 * @return decorator or null
	 */
	public static JenerateITEclipseDecorator getDecorator() {
		// The class name is used as the decorator id; the lookup yields null when the decorator is
		// not active.
		IBaseLabelProvider lp = PlatformUI.getWorkbench().getDecoratorManager().getBaseLabelProvider(JenerateITEclipseDecorator.class.getName());
		if (lp != null && JenerateITEclipseDecorator.class.isInstance(lp)) {
			return (JenerateITEclipseDecorator)lp;
		}
		else {
			return null;
		}
	}
	/**
	 * use this method to inform this decorator that some resources changed and
	 * need to be re-decorated
	 * @param res resources to re-decorate
	 */
	public static void refresh(IResource[] res) {
		JenerateITEclipseDecorator decorator = getDecorator();
		// Does nothing when the decorator is unavailable or the array is null or empty.
		if (decorator != null && res != null && res.length > 0) {
			decorator.refreshResource(res);
		}
	}
}
