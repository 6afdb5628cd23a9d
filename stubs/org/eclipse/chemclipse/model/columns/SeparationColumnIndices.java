/*
 * Stand-in (stubs/): the retention index entries of a column, keyed by retention time (ms).
 */
package org.eclipse.chemclipse.model.columns;

import java.util.TreeMap;

import org.eclipse.chemclipse.support.model.SeparationColumnType;

public class SeparationColumnIndices extends TreeMap<Integer, RetentionIndexEntry> implements ISeparationColumnIndices {

	private ISeparationColumn separationColumn = () -> SeparationColumnType.DEFAULT;

	@Override
	public ISeparationColumn getSeparationColumn() {

		return separationColumn;
	}

	public void setSeparationColumn(ISeparationColumn separationColumn) {

		this.separationColumn = separationColumn;
	}
}
