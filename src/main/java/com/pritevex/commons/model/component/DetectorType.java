/*
 * Detector kinds of a chromatogram profile; NONE is ColumnDataType's default.
 */
package com.pritevex.commons.model.component;

public enum DetectorType {
	CSD, //
	MSD, //
	VSD, //
	WSD, //
	NONE;
}
