package com.pritevex.commons.model.component;

import java.util.Objects;

import org.eclipse.chemclipse.support.model.SeparationColumnType;

/**
 * The separation column type and detector type of a chromatogram profile. It keys the profiles of
 * a category, so equality and hashing use both types, and toString gives the key that is written
 * as JSON, e.g. "POLAR_MSD".
 */
public class ColumnDataType {

	private SeparationColumnType separationColumnType = SeparationColumnType.DEFAULT;
	private DetectorType detectorType = DetectorType.NONE;

	public void setSeparationColumnType(SeparationColumnType separationColumnType) {

		this.separationColumnType = separationColumnType;
	}

	public void setDetectorType(DetectorType detectorType) {

		this.detectorType = detectorType;
	}

	@Override
	public int hashCode() {

		return Objects.hash(separationColumnType, detectorType);
	}

	@Override
	public boolean equals(Object obj) {

		if(this == obj) {
			return true;
		}
		if(obj == null) {
			return false;
		}
		if(getClass() != obj.getClass()) {
			return false;
		}
		ColumnDataType other = (ColumnDataType)obj;
		return separationColumnType == other.separationColumnType && detectorType == other.detectorType;
	}

	@Override
	public String toString() {

		return separationColumnType + "_" + detectorType;
	}
}
