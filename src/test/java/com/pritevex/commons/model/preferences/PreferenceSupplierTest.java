/*
 * Starts Equinox with this bundle through Example.startFramework and checks PreferenceSupplier's
 * filter paths. They are expected under the node com.pritevex.commons, default to empty strings
 * and return what was set.
 */
package com.pritevex.commons.model.preferences;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.pritevex.commons.example.Example;

import java.util.prefs.Preferences;

import org.junit.jupiter.api.Test;
import org.osgi.framework.launch.Framework;

class PreferenceSupplierTest {

	@Test
	void keepsTheFilterPathsOfTheStartedBundle() throws Exception {

		Framework framework = Example.startFramework();
		try {
			assertEquals("com.pritevex.commons", PreferenceSupplier.INSTANCE().getPreferenceNode());
			// Clearing that java.util.prefs user node is expected to reset both paths, so values
			// stored by one run would otherwise reach the next.
			Preferences.userRoot().node("com.pritevex.commons").clear(); // left by an earlier run
			assertEquals("", PreferenceSupplier.getFilterPathSource());
			assertEquals("", PreferenceSupplier.getFilterPathExport());
			PreferenceSupplier.setFilterPathSource("/data/source");
			PreferenceSupplier.setFilterPathExport("/data/export");
			assertEquals("/data/source", PreferenceSupplier.getFilterPathSource());
			assertEquals("/data/export", PreferenceSupplier.getFilterPathExport());
		} finally {
			// Stopping in finally keeps a failed assertion from leaving the framework running;
			// waitForStop waits up to ten seconds.
			framework.stop();
			framework.waitForStop(10000);
		}
	}
}
