/*
 * Checks in a running platform that the plug-in singleton exists, that the bundle registered under
 * the plug-in id is active and is the same object the singleton reports, and that the singleton's
 * image registry already holds both the icon and the logo.
 */
package com.gs.vd.eclipse.core.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.gs.vd.eclipse.core.Activator;

import org.eclipse.core.runtime.Platform;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;

public class ActivatorTest {

	@Test
	public void pluginStartsWithItsImages() {
		Activator plugin = Activator.getDefault();
		assertNotNull(plugin);
		Bundle bundle = Platform.getBundle(Activator.PLUGIN_ID);
		assertEquals(Bundle.ACTIVE, bundle.getState());
		assertSame(bundle, plugin.getBundle());
		assertNotNull(plugin.getImageRegistry().get(Activator.IMAGE_VD_ICON));
		assertNotNull(plugin.getImageRegistry().get(Activator.IMAGE_VD_LOGO));
	}
}
