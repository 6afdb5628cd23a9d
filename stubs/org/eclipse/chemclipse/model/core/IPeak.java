/*
 * Stand-in (stubs/): a peak of a chromatogram with its identification targets.
 */
package org.eclipse.chemclipse.model.core;

import java.util.List;

import org.eclipse.chemclipse.model.identifier.IIdentificationTarget;

public interface IPeak {

	IPeakModel getPeakModel();

	double getIntegratedArea();

	List<IIdentificationTarget> getTargets();
}
