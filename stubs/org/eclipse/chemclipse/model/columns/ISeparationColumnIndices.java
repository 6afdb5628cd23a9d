/*
 * Stand-in (stubs/): the retention index entries of a column, keyed by retention time (ms).
 */
package org.eclipse.chemclipse.model.columns;

import java.util.NavigableMap;

public interface ISeparationColumnIndices extends NavigableMap<Integer, RetentionIndexEntry> {

	ISeparationColumn getSeparationColumn();
}
