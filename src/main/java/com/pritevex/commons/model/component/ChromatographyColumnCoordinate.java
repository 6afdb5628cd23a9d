package com.pritevex.commons.model.component;

/**
 * The header prefixes of the chromatography columns in the Excel matrix template.
 */
public enum ChromatographyColumnCoordinate {

	RETENTION_TIME_TARGET("[RT-T]"), //
	RETENTION_TIME_DELTA("[RT-D]"), //
	RETENTION_INDEX_TARGET("[RI-T]"), //
	RETENTION_INDEX_DELTA("[RI-D]");

	private String prefix = "";

	private ChromatographyColumnCoordinate(String prefix) {

		this.prefix = prefix;
	}

	public String prefix() {

		return prefix;
	}
}
