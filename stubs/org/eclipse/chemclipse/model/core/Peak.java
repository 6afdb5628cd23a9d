/*
 * Stand-in (stubs/): a plain peak.
 */
package org.eclipse.chemclipse.model.core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.chemclipse.model.identifier.IIdentificationTarget;

public class Peak implements IPeak {

	private IPeakModel peakModel = null;
	private double integratedArea = 0;
	private List<IIdentificationTarget> targets = new ArrayList<>();

	public Peak(IPeakModel peakModel, double integratedArea) {

		this.peakModel = peakModel;
		this.integratedArea = integratedArea;
	}

	@Override
	public IPeakModel getPeakModel() {

		return peakModel;
	}

	@Override
	public double getIntegratedArea() {

		return integratedArea;
	}

	@Override
	public List<IIdentificationTarget> getTargets() {

		return targets;
	}
}
