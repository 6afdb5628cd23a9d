/*
 * Ties a peak to its source chromatogram's total integrated area, category and separation column
 * type. The compiler fills it while mapping peaks and reads it back when building target
 * components. It has no setters.
 */
package com.pritevex.commons.model.compiler;

import org.eclipse.chemclipse.model.core.IPeak;
import org.eclipse.chemclipse.support.model.SeparationColumnType;

public class PeakData {

	private IPeak peak = null;
	/**
	 * The total integrated area of the whole chromatogram, not of this peak, and the divisor for
	 * its area percent.
	 */
	private double peakAreaTotal = 0.0d;
	private String category = "";
	private SeparationColumnType separationColumnType = null;

	public PeakData(IPeak peak, double peakAreaTotal, String category, SeparationColumnType separationColumnType) {
		this.peak = peak;
		this.peakAreaTotal = peakAreaTotal;
		this.category = category;
		this.separationColumnType = separationColumnType;
	}

	public IPeak getPeak() {

		return peak;
	}

	public double getPeakAreaTotal() {

		return peakAreaTotal;
	}

	public String getCategory() {

		return category;
	}

	public SeparationColumnType getSeparationColumnType() {

		return separationColumnType;
	}
}
