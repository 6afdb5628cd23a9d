/*
 * Stand-in (stubs/): a chromatogram with its scans, peaks and referenced chromatograms.
 */
package org.eclipse.chemclipse.model.core;

import java.util.List;

import org.eclipse.chemclipse.model.columns.ISeparationColumnIndices;

public interface IChromatogram {

	String getName();

	List<IChromatogram> getReferencedChromatograms();

	ISeparationColumnIndices getSeparationColumnIndices();

	/**
	 * The sum of the integrated areas of all peaks.
	 */
	double getPeakIntegratedArea();

	List<IPeak> getPeaks();

	List<IScan> getScans();
}
