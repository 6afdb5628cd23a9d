/*
 * Stand-in (stubs/): a retention index at a retention time (ms).
 */
package org.eclipse.chemclipse.model.columns;

public class RetentionIndexEntry {

	private int retentionTime = 0;
	private float retentionIndex = 0;
	private String name = "";

	public RetentionIndexEntry(int retentionTime, float retentionIndex, String name) {

		this.retentionTime = retentionTime;
		this.retentionIndex = retentionIndex;
		this.name = name;
	}

	public int getRetentionTime() {

		return retentionTime;
	}

	public float getRetentionIndex() {

		return retentionIndex;
	}
}
