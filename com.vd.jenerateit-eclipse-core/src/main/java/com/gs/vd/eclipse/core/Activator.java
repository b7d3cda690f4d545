/*
 * Plug-in activator that keeps the running instance in a static field, supplies two icon images to
 * the plug-in's image registry, and subscribes a workspace listener that passes each post-change
 * resource delta to one delta visitor. start sets the shared instance before the superclass starts
 * and then adds the listener. stop removes the listener before the superclass stops and clears the
 * instance last, so getDefault returns null outside the start–stop window.
 */
package com.gs.vd.eclipse.core;

import com.gs.vd.eclipse.core.resources.GeneratedFileChangeDeltaVisitor;

import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class Activator extends AbstractUIPlugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "com.vd.jenerateit-eclipse-core"; //$NON-NLS-1$

	public static final String DEFAULT_ICON_PATH = "icons/"; //$NON-NLS-1$

	/**
	 * Keys carry the class name as prefix so they cannot clash with other entries in the same
	 * image registry.
	 */
	public static final String IMAGE_VD_ICON = Activator.class.getName() + "_GS_icon";
	public static final String IMAGE_VD_LOGO = Activator.class.getName() + "_VD_LOGO";

	// The shared instance
	private static Activator plugin;
	
	/**
	 * Kept so stop can unregister exactly the listener start added; it stays null if start failed
	 * before creating it.
	 */
	private IResourceChangeListener generatedFileChangeListener = null;
	
	/**
	 * The constructor
	 */
	public Activator() {
		// Nothing
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.plugin.AbstractUIPlugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		// Set before super.start so code reached during startup can already get this instance
		// through getDefault.
		plugin = this;
		super.start(context);
		generatedFileChangeListener = new IResourceChangeListener() {
			
			// A single visitor is reused for every event, so any state it holds carries over
			// between events.
			private final GeneratedFileChangeDeltaVisitor visitor = new GeneratedFileChangeDeltaVisitor();
			
			/**
			 * ChangeListener to be notified when workspace resources are changed.
			 */
			@Override
			public void resourceChanged(IResourceChangeEvent event) {
				try {
					// A CoreException from the visitor is logged and swallowed, so the workspace
					// notification itself does not fail.
					event.getDelta().accept(visitor);
				} catch (CoreException e) {
					getLog().log(new Status(Status.ERROR, PLUGIN_ID, "Error while visit the changed resources to find modifications of generated files", e)); //$NON-NLS-1$
				}
			}
		};
		// Subscribing only to POST_CHANGE means the visitor sees deltas after the changes have
		// been applied.
		ResourcesPlugin.getWorkspace().addResourceChangeListener(generatedFileChangeListener, IResourceChangeEvent.POST_CHANGE);
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.plugin.AbstractUIPlugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		// The null check covers a start that failed before the listener was created.
		if (generatedFileChangeListener != null) {
			ResourcesPlugin.getWorkspace().removeResourceChangeListener(generatedFileChangeListener);
		}
		super.stop(context);
		// Cleared last, so getDefault still works while the superclass is stopping.
		plugin = null;
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}
	
	@Override
	protected void initializeImageRegistry(ImageRegistry reg) {
		super.initializeImageRegistry(reg);
		// Both images are read from the plug-in's icons folder when the registry is first built.
		reg.put(IMAGE_VD_ICON, imageDescriptorFromPlugin(PLUGIN_ID, DEFAULT_ICON_PATH + "VD.png")); //$NON-NLS-1$
		reg.put(IMAGE_VD_LOGO, imageDescriptorFromPlugin(PLUGIN_ID, DEFAULT_ICON_PATH + "vdLogo.png")); //$NON-NLS-1$
	}

}
