/*
 * Stand-in (stubs/): preferences kept with java.util.prefs under the user node that
 * getPreferenceNode names.
 */
package org.eclipse.chemclipse.support.preferences;

import java.util.HashMap;
import java.util.Map;
import java.util.prefs.Preferences;

public abstract class AbstractPreferenceSupplier implements IPreferenceSupplier {

	private static final Map<Class<? extends IPreferenceSupplier>, IPreferenceSupplier> INSTANCES = new HashMap<>();
	private Map<String, String> defaults = new HashMap<>();

	/**
	 * Returns the one instance of the class, whose defaults are initialized.
	 */
	public static synchronized IPreferenceSupplier INSTANCE(Class<? extends IPreferenceSupplier> clazz) {

		IPreferenceSupplier preferenceSupplier = INSTANCES.get(clazz);
		if(preferenceSupplier == null) {
			try {
				preferenceSupplier = clazz.getDeclaredConstructor().newInstance();
			} catch(ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			preferenceSupplier.initializeDefaults();
			INSTANCES.put(clazz, preferenceSupplier);
		}
		return preferenceSupplier;
	}

	protected void putDefault(String key, String value) {

		defaults.put(key, value);
	}

	@Override
	public String get(String key, String def) {

		return getPreferences().get(key, defaults.getOrDefault(key, def));
	}

	@Override
	public void put(String key, String value) {

		getPreferences().put(key, value);
	}

	private Preferences getPreferences() {

		return Preferences.userRoot().node(getPreferenceNode());
	}
}
