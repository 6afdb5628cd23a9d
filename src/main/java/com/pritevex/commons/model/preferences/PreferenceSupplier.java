/*
 * Supplies two stored paths, one for the import file and one for the export file, through a shared
 * preference instance. Its node is named after the bundle's symbolic name. The DEF_ constants are
 * registered as defaults in initializeDefaults and also passed as fallbacks on each read. The
 * static setters write through the same instance.
 */
package com.pritevex.commons.model.preferences;

import com.pritevex.commons.Activator;

import org.eclipse.chemclipse.support.preferences.AbstractPreferenceSupplier;
import org.eclipse.chemclipse.support.preferences.IPreferenceSupplier;

public class PreferenceSupplier extends AbstractPreferenceSupplier implements IPreferenceSupplier {

	/*
	 * Import File
	 */
	public static final String P_FILTER_PATH_SOURCE = "filterPathSource";
	public static final String DEF_FILTER_PATH_SOURCE = "";
	/*
	 * Export File
	 */
	public static final String P_FILTER_PATH_EXPORT = "filterPathExport";
	public static final String DEF_FILTER_PATH_EXPORT = "";

	/**
	 * Every static accessor below goes through this, so all reads and writes target the node given
	 * by getPreferenceNode.
	 */
	public static IPreferenceSupplier INSTANCE() {

		return INSTANCE(PreferenceSupplier.class);
	}

	@Override
	public String getPreferenceNode() {

		// The node name follows the bundle's symbolic name, so renaming the bundle changes where
		// these values are stored.
		return Activator.getContext().getBundle().getSymbolicName();
	}

	@Override
	public void initializeDefaults() {

		putDefault(P_FILTER_PATH_SOURCE, DEF_FILTER_PATH_SOURCE);
		putDefault(P_FILTER_PATH_EXPORT, DEF_FILTER_PATH_EXPORT);
	}

	public static String getFilterPathSource() {

		return INSTANCE().get(P_FILTER_PATH_SOURCE, DEF_FILTER_PATH_SOURCE);
	}

	public static void setFilterPathSource(String path) {

		INSTANCE().put(P_FILTER_PATH_SOURCE, path);
	}

	public static String getFilterPathExport() {

		return INSTANCE().get(P_FILTER_PATH_EXPORT, DEF_FILTER_PATH_EXPORT);
	}

	public static void setFilterPathExport(String path) {

		INSTANCE().put(P_FILTER_PATH_EXPORT, path);
	}
}
