/*
 * Stand-in (stubs/): a plain scan.
 */
package org.eclipse.chemclipse.model.core;

public class Scan implements IScan {

	private int retentionTime = 0;
	private float retentionIndex = 0;
	private float totalSignal = 0;

	public Scan(int retentionTime, float retentionIndex, float totalSignal) {

		this.retentionTime = retentionTime;
		this.retentionIndex = retentionIndex;
		this.totalSignal = totalSignal;
	}

	@Override
	public int getRetentionTime() {

		return retentionTime;
	}

	@Override
	public float getRetentionIndex() {

		return retentionIndex;
	}

	@Override
	public float getTotalSignal() {

		return totalSignal;
	}
}
