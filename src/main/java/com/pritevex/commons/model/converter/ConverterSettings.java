/*
 * Carries the options for one spreadsheet conversion: the workbook to read, the file to write,
 * whether components without chromatography column data are dropped, and whether missing retention
 * indices are filled in from other rows. Fields start as null or false until set.
 */
package com.pritevex.commons.model.converter;

import java.io.File;

public class ConverterSettings {

	private File sourceFile = null;
	private File exportFile = null;
	private boolean skipTargetsWithoutColumns = false;
	private boolean interpolateRetentionIndices = false;

	public File getSourceFile() {

		return sourceFile;
	}

	public void setSourceFile(File sourceFile) {

		this.sourceFile = sourceFile;
	}

	public File getExportFile() {

		return exportFile;
	}

	public void setExportFile(File exportFile) {

		this.exportFile = exportFile;
	}

	public boolean isSkipTargetsWithoutColumns() {

		return skipTargetsWithoutColumns;
	}

	public void setSkipTargetsWithoutColumns(boolean skipTargetsWithoutColumns) {

		this.skipTargetsWithoutColumns = skipTargetsWithoutColumns;
	}

	public boolean isInterpolateRetentionIndices() {

		return interpolateRetentionIndices;
	}

	public void setInterpolateRetentionIndices(boolean interpolateRetentionIndices) {

		this.interpolateRetentionIndices = interpolateRetentionIndices;
	}
}
