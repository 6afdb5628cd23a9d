/*
 * Stand-in (stubs/): retention indices from the entries of a column.
 */
package org.eclipse.chemclipse.model.support;

import java.util.Map;

import org.eclipse.chemclipse.model.columns.ISeparationColumnIndices;
import org.eclipse.chemclipse.model.columns.RetentionIndexEntry;

public class RetentionIndexMath {

	/**
	 * The index of the entry at the retention time, linear between the two entries around it, and
	 * 0 outside the entries.
	 */
	public static float calculateRetentionIndex(int retentionTime, ISeparationColumnIndices separationColumnIndices) {

		Map.Entry<Integer, RetentionIndexEntry> floor = separationColumnIndices.floorEntry(retentionTime);
		Map.Entry<Integer, RetentionIndexEntry> ceiling = separationColumnIndices.ceilingEntry(retentionTime);
		if(floor == null || ceiling == null) {
			return 0;
		}
		RetentionIndexEntry lower = floor.getValue();
		RetentionIndexEntry upper = ceiling.getValue();
		if(floor.getKey() == retentionTime) {
			return lower.getRetentionIndex();
		}
		float factor = (float)(retentionTime - floor.getKey()) / (ceiling.getKey() - floor.getKey());
		return lower.getRetentionIndex() + factor * (upper.getRetentionIndex() - lower.getRetentionIndex());
	}
}
