/*
 * Stand-in (stubs/): the host platform's separation column types.
 */
package org.eclipse.chemclipse.support.model;

public enum SeparationColumnType {
	DEFAULT, //
	NON_POLAR, //
	SEMI_POLAR, //
	POLAR;
}
