/*
 * Stand-in (stubs/): the host platform's separation column.
 */
package org.eclipse.chemclipse.model.columns;

import org.eclipse.chemclipse.support.model.SeparationColumnType;

public interface ISeparationColumn {

	SeparationColumnType getSeparationColumnType();
}
