/*
 * Stand-in (stubs/): the preferences of a bundle.
 */
package org.eclipse.chemclipse.support.preferences;

public interface IPreferenceSupplier {

	/**
	 * The name of the node that holds the preferences.
	 */
	String getPreferenceNode();

	void initializeDefaults();

	String get(String key, String def);

	void put(String key, String value);
}
