/*
 * Stand-in (stubs/): the identification of a peak.
 */
package org.eclipse.chemclipse.model.identifier;

import org.eclipse.chemclipse.model.core.IPeak;

public interface IIdentificationTarget {

	ILibraryInformation getLibraryInformation();

	/**
	 * Returns the peak's first target, or null if it has none.
	 */
	static IIdentificationTarget getIdentificationTarget(IPeak peak) {

		return peak.getTargets().isEmpty() ? null : peak.getTargets().get(0);
	}
}
