/*
 * Stand-in (stubs/): a plain peak model.
 */
package org.eclipse.chemclipse.model.core;

public class PeakModel implements IPeakModel {

	private IScan peakMaximum = null;
	private int startRetentionTime = 0;
	private int stopRetentionTime = 0;

	public PeakModel(IScan peakMaximum, int startRetentionTime, int stopRetentionTime) {

		this.peakMaximum = peakMaximum;
		this.startRetentionTime = startRetentionTime;
		this.stopRetentionTime = stopRetentionTime;
	}

	@Override
	public IScan getPeakMaximum() {

		return peakMaximum;
	}

	@Override
	public int getStartRetentionTime() {

		return startRetentionTime;
	}

	@Override
	public int getStopRetentionTime() {

		return stopRetentionTime;
	}
}
