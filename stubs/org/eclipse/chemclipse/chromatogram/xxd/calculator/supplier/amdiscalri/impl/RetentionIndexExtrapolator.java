/*
 * Stand-in (stubs/): extends the known retention indices of a column by the alkane points beyond
 * them.
 */
package org.eclipse.chemclipse.chromatogram.xxd.calculator.supplier.amdiscalri.impl;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.eclipse.chemclipse.chromatogram.xxd.calculator.supplier.amdiscalri.model.RetentionIndexMarker;
import org.eclipse.chemclipse.model.columns.RetentionIndexEntry;

public class RetentionIndexExtrapolator {

	private static final int ALKANE_INDEX_STEP = 100;
	private static final int ALKANE_INDEX_MAX = 10000;

	/**
	 * With two entries or more, adds the alkane points (100, 200, ... 10000) below the lowest and
	 * above the highest entry, on the straight line through the two nearest entries, where their
	 * retention time comes out positive.
	 */
	public void extrapolateMissingAlkaneRanges(RetentionIndexMarker retentionIndexMarker) {

		List<RetentionIndexEntry> entries = new ArrayList<>(retentionIndexMarker);
		int size = entries.size();
		if(size >= 2) {
			entries.sort(Comparator.comparingInt(RetentionIndexEntry::getRetentionTime));
			RetentionIndexEntry first = entries.get(0);
			RetentionIndexEntry last = entries.get(size - 1);
			for(int retentionIndex = ALKANE_INDEX_STEP; retentionIndex <= ALKANE_INDEX_MAX; retentionIndex += ALKANE_INDEX_STEP) {
				if(retentionIndex < first.getRetentionIndex()) {
					addAlkane(retentionIndexMarker, first, entries.get(1), retentionIndex);
				} else if(retentionIndex > last.getRetentionIndex()) {
					addAlkane(retentionIndexMarker, entries.get(size - 2), last, retentionIndex);
				}
			}
		}
	}

	private void addAlkane(RetentionIndexMarker retentionIndexMarker, RetentionIndexEntry entry1, RetentionIndexEntry entry2, int retentionIndex) {

		double deltaIndex = entry2.getRetentionIndex() - entry1.getRetentionIndex();
		if(deltaIndex != 0) {
			double slope = (entry2.getRetentionTime() - entry1.getRetentionTime()) / deltaIndex;
			int retentionTime = (int)Math.round(entry1.getRetentionTime() + (retentionIndex - entry1.getRetentionIndex()) * slope);
			if(retentionTime > 0) {
				retentionIndexMarker.add(new RetentionIndexEntry(retentionTime, retentionIndex, "C" + retentionIndex / ALKANE_INDEX_STEP));
			}
		}
	}
}
