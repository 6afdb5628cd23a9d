/*
 * Stand-in (stubs/): moves retention index markers into the indices of a column.
 */
package org.eclipse.chemclipse.chromatogram.xxd.calculator.supplier.amdiscalri.impl;

import org.eclipse.chemclipse.chromatogram.xxd.calculator.supplier.amdiscalri.model.RetentionIndexMarker;
import org.eclipse.chemclipse.model.columns.ISeparationColumnIndices;
import org.eclipse.chemclipse.model.columns.RetentionIndexEntry;

public class RetentionIndexSupport {

	/**
	 * Puts each entry into the indices by its retention time; a later entry at the same time
	 * replaces an earlier one.
	 */
	public static void transferRetentionIndexMarker(RetentionIndexMarker retentionIndexMarker, ISeparationColumnIndices separationColumnIndices) {

		for(RetentionIndexEntry retentionIndexEntry : retentionIndexMarker) {
			separationColumnIndices.put(retentionIndexEntry.getRetentionTime(), retentionIndexEntry);
		}
	}
}
