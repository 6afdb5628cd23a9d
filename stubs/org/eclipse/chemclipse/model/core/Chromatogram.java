/*
 * Stand-in (stubs/): a plain chromatogram.
 */
package org.eclipse.chemclipse.model.core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.chemclipse.model.columns.SeparationColumnIndices;

public class Chromatogram implements IChromatogram {

	private String name = "";
	private SeparationColumnIndices separationColumnIndices = new SeparationColumnIndices();
	private List<IChromatogram> referencedChromatograms = new ArrayList<>();
	private List<IPeak> peaks = new ArrayList<>();
	private List<IScan> scans = new ArrayList<>();

	@Override
	public String getName() {

		return name;
	}

	public void setName(String name) {

		this.name = name;
	}

	@Override
	public List<IChromatogram> getReferencedChromatograms() {

		return referencedChromatograms;
	}

	@Override
	public SeparationColumnIndices getSeparationColumnIndices() {

		return separationColumnIndices;
	}

	@Override
	public double getPeakIntegratedArea() {

		double area = 0;
		for(IPeak peak : peaks) {
			area += peak.getIntegratedArea();
		}
		return area;
	}

	@Override
	public List<IPeak> getPeaks() {

		return peaks;
	}

	@Override
	public List<IScan> getScans() {

		return scans;
	}
}
