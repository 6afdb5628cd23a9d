/*
 * Stand-in (stubs/): the retention index entries known for a column.
 */
package org.eclipse.chemclipse.chromatogram.xxd.calculator.supplier.amdiscalri.model;

import java.util.ArrayList;

import org.eclipse.chemclipse.model.columns.RetentionIndexEntry;

public class RetentionIndexMarker extends ArrayList<RetentionIndexEntry> {

	private static final long serialVersionUID = 1L;
}
