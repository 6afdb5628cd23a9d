/*
 * Converts an .xlsx workbook, read one sheet per component table, into component matrices and
 * writes their combined settings text to an export file. The public method opens the workbook and
 * has the private sheet reader turn each sheet into a matrix. It keeps the non-empty matrices and
 * can fill in missing retention indices per chromatography column. The sheet reader maps the
 * header cells of row 0 to column positions, then reads every later row through the cell helpers.
 * Exceptions raised while handling the workbook are logged, not thrown.
 */
package com.pritevex.commons.model.converter;

import com.ibm.icu.text.CharsetDetector;
import com.ibm.icu.text.CharsetMatch;
import com.pritevex.commons.model.component.ChromatographyColumnCoordinate;
import com.pritevex.commons.model.component.ColumnReference;
import com.pritevex.commons.model.component.ComponentMatrices;
import com.pritevex.commons.model.component.ComponentMatrix;
import com.pritevex.commons.model.component.TargetComponent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FilenameUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.eclipse.chemclipse.chromatogram.xxd.calculator.supplier.amdiscalri.impl.RetentionIndexExtrapolator;
import org.eclipse.chemclipse.chromatogram.xxd.calculator.supplier.amdiscalri.impl.RetentionIndexSupport;
import org.eclipse.chemclipse.chromatogram.xxd.calculator.supplier.amdiscalri.model.RetentionIndexMarker;
import org.eclipse.chemclipse.logging.core.Logger;
import org.eclipse.chemclipse.model.cas.CasSupport;
import org.eclipse.chemclipse.model.columns.ISeparationColumnIndices;
import org.eclipse.chemclipse.model.columns.RetentionIndexEntry;
import org.eclipse.chemclipse.model.columns.SeparationColumnIndices;
import org.eclipse.chemclipse.model.support.RetentionIndexMath;
import org.eclipse.chemclipse.processing.core.IProcessingInfo;
import org.eclipse.chemclipse.processing.core.ProcessingInfo;
import org.eclipse.chemclipse.support.model.SeparationColumnType;
import org.eclipse.core.runtime.IProgressMonitor;

public class ExcelComponentConverter {

	private static final Logger logger = Logger.getLogger(ExcelComponentConverter.class);
	public static final String DESCRIPTION = "Excel Matrix Template";
	public static final String FILE_EXTENSION = ".xlsx";
	/**
	 * Whitespace is removed from the description, which gives "ExcelMatrixTemplate.xlsx".
	 */
	public static final String FILE_NAME = DESCRIPTION.replaceAll("\\s", "") + FILE_EXTENSION;
	public static final String FILTER_EXTENSION = "*" + FILE_EXTENSION;
	public static final String FILTER_NAME = DESCRIPTION + " (" + FILTER_EXTENSION + ")";
	/**
	 * Marks a header that was not found. The row helpers treat only indices above this value as
	 * present and return "" or 0 otherwise.
	 */
	private static final int MISSING_COLUMN_INDEX = -1;
	/**
	 * Separator inside the Categories and Synonyms cells.
	 */
	private static final String DELIMITER_LIST = ";";
	private static final String NAME = "Name";
	private static final String CAS = "CAS";
	private static final String INCHI = "InChI";
	private static final String REFERENCE_IDENTIFIER = "Reference Identifier";
	private static final String COMMENT = "Comment";
	private static final String CATEGORIES = "Categories";
	private static final String SYNONYMS = "Synonyms";
	/**
	 * The polarity suffixes must equal the trimmed last parenthesized group of a column header
	 * exactly.
	 */
	private static final String NON_POLAR = "(non-polar)";
	private static final String SEMI_POLAR = "(semi-polar)";
	private static final String POLAR = "(polar)";
	/**
	 * One detector serves every cell this instance reads, and getCharset replaces its input before
	 * each detection.
	 */
	private CharsetDetector charsetDetector = new CharsetDetector();

	/**
	 * Returns the ProcessingInfo created here, and the shown code adds no messages to it. Results
	 * reach the caller only through the export file.
	 */
	public final IProcessingInfo<?> extractComponentMatrix(ConverterSettings converterSettings, IProgressMonitor monitor) {

		IProcessingInfo<?> processingInfo = new ProcessingInfo();
		boolean skipTargetsWithoutColumns = converterSettings.isSkipTargetsWithoutColumns();
		boolean interpolateRetentionIndices = converterSettings.isInterpolateRetentionIndices();
		File sourceFile = converterSettings.getSourceFile();
		// A missing source file or a name without the .xlsx ending returns at once, and no export
		// file is written. The ending check is case-sensitive, so "data.XLSX" is skipped.
		if(sourceFile.exists()) {
			/*
			 * File Name
			 */
			String sourceFileName = sourceFile.getName();
			if(sourceFileName.endsWith(FILE_EXTENSION)) {
				/*
				 * Files
				 */
				String sourceFileNameWithoutExtension = FilenameUtils.getBaseName(sourceFileName);
				// If the workbook cannot be opened or read, control reaches the outer catch, so no
				// export file is written at all.
				try (FileInputStream fileInputStream = new FileInputStream(sourceFile);
						XSSFWorkbook workbook = new XSSFWorkbook(fileInputStream)) {
					/*
					 * Read each sheet into a matrix.
					 */
					ComponentMatrices componentMatrices = new ComponentMatrices();
					for(int i = 0; i < workbook.getNumberOfSheets(); i++) {
						XSSFSheet xssfSheet = workbook.getSheetAt(i);
						if(xssfSheet != null) {
							ComponentMatrix componentMatrix = extractComponentMatrix(xssfSheet, sourceFileNameWithoutExtension, skipTargetsWithoutColumns);
							if(componentMatrix != null) {
								/*
								 * Only add non empty matrices.
								 */
								if(!componentMatrix.getTargetComponents().isEmpty()) {
									// The matrix is added before interpolation, which still takes
									// effect because both refer to the same object and export runs
									// only after the loop.
									componentMatrices.add(componentMatrix);
									/*
									 * Interpolate
									 */
									if(interpolateRetentionIndices) {
										interpolateRetentionIndices(componentMatrix);
									}
								}
							}
						}
					}
					/*
					 * Export
					 */
					File exportFile = converterSettings.getExportFile();
					// PrintWriter replaces any existing export file. A null export file throws a
					// NullPointerException, which only the outer catch handles.
					try (PrintWriter writer = new PrintWriter(exportFile)) {
						String content = componentMatrices.extractSettings(componentMatrices, true);
						writer.println(content);
					} catch(FileNotFoundException e) {
						logger.warn(e);
					}
				} catch(Exception e) {
					logger.warn(e);
				}
			}
		}
		return processingInfo;
	}

	/**
	 * Works in two passes over the matrix. The first pass collects calibration points: references
	 * with both a retention time and an index above 0, grouped by column name. The second pass
	 * computes an index for each reference that has a time but an index of 0.
	 */
	private void interpolateRetentionIndices(ComponentMatrix componentMatrix) {

		Map<String, RetentionIndexMarker> retentionIndexMarkerMap = new HashMap<>();
		for(TargetComponent targetComponent : componentMatrix.getTargetComponents()) {
			for(ColumnReference columnReference : targetComponent.getColumnReferences()) {
				double rtMinutes = columnReference.getRetentionTimeMinutesTarget();
				if(rtMinutes > 0) {
					int ri = columnReference.getRetentionIndexTarget();
					if(ri > 0) {
						String columnName = columnReference.getName();
						// The time is rounded to whole milliseconds, so 5.25 minutes gives 315000
						// ms.
						int rt = (int)Math.round(rtMinutes * (60 * 1000d));
						/*
						 * Create/update the marker.
						 */
						RetentionIndexMarker retentionIndexMarker = retentionIndexMarkerMap.get(columnName);
						if(retentionIndexMarker == null) {
							retentionIndexMarker = new RetentionIndexMarker();
							retentionIndexMarkerMap.put(columnName, retentionIndexMarker);
						}
						/*
						 * Put the entry.
						 */
						retentionIndexMarker.add(new RetentionIndexEntry(rt, ri, targetComponent.getName()));
					}
				}
			}
		}
		/*
		 * Separation Column Indices Map
		 */
		Map<String, ISeparationColumnIndices> separationColumnIndicesMap = new HashMap<>();
		for(Map.Entry<String, RetentionIndexMarker> entry : retentionIndexMarkerMap.entrySet()) {
			/*
			 * Extrapolate missing alkane ranges
			 */
			RetentionIndexMarker retentionIndexMarker = entry.getValue();
			RetentionIndexExtrapolator retentionIndexExtrapolator = new RetentionIndexExtrapolator();
			// This runs before the transfer, so the column indices are built from the extended
			// marker.
			retentionIndexExtrapolator.extrapolateMissingAlkaneRanges(retentionIndexMarker);
			/*
			 * Transfer the markers to the separation column indices
			 */
			ISeparationColumnIndices separationColumnIndices = new SeparationColumnIndices();
			RetentionIndexSupport.transferRetentionIndexMarker(retentionIndexMarker, separationColumnIndices);
			separationColumnIndicesMap.put(entry.getKey(), separationColumnIndices);
		}
		/*
		 * Calculate and update the retention index
		 */
		for(TargetComponent targetComponent : componentMatrix.getTargetComponents()) {
			for(ColumnReference columnReference : targetComponent.getColumnReferences()) {
				double rtMinutes = columnReference.getRetentionTimeMinutesTarget();
				if(rtMinutes > 0) {
					int ri = columnReference.getRetentionIndexTarget();
					// Only references whose index is 0 are filled in, so the calibration points
					// keep their sheet values.
					if(ri == 0) {
						String columnName = columnReference.getName();
						int rt = (int)Math.round(rtMinutes * (60 * 1000d));
						ISeparationColumnIndices separationColumnIndices = separationColumnIndicesMap.get(columnName);
						// Columns with no calibration point at all have no entry in the map and
						// are left unchanged.
						if(separationColumnIndices != null) {
							int retentionIndex = Math.round(RetentionIndexMath.calculateRetentionIndex(rt, separationColumnIndices));
							// Results of 0 or less are dropped, and the reference keeps its index
							// of 0.
							if(retentionIndex > 0) {
								columnReference.setRetentionIndexTarget(retentionIndex);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Builds one matrix named after the sheet. Row 0 must be the header, because column positions
	 * are known only after it is read.
	 */
	private ComponentMatrix extractComponentMatrix(XSSFSheet xssfSheet, String sourceFileNameWithoutExtension, boolean skipTargetsWithoutColumns) {

		String sheetName = xssfSheet.getSheetName();
		ComponentMatrix componentMatrix = new ComponentMatrix(sheetName);
		componentMatrix.setIdentifier(sourceFileNameWithoutExtension + "_" + sheetName);
		/*
		 * Header pattern of the chromatography columns, e.g. "[RT-T] Name (polar)"
		 */
		Pattern patternColumn = Pattern.compile("(\\[R[I|T]-[T|D]\\])(.*)(\\(.*\\))");
		int indexName = MISSING_COLUMN_INDEX;
		int indexCAS = MISSING_COLUMN_INDEX;
		int indexInChI = MISSING_COLUMN_INDEX;
		int indexReferenceIdentifier = MISSING_COLUMN_INDEX;
		int indexComment = MISSING_COLUMN_INDEX;
		int indexCategories = MISSING_COLUMN_INDEX;
		int indexSynonyms = MISSING_COLUMN_INDEX;
		// Each reference here stores sheet column positions in its retention time and index fields
		// instead of values, with -1 for an absent coordinate. There is one reference per name and
		// polarity pair.
		Set<ColumnReference> chromatographyColumnsHeader = new HashSet<>();
		/*
		 * Get the header first.
		 */
		for(Row row : xssfSheet) {
			if(row.getRowNum() == 0) {
				/*
				 * BASIC
				 */
				for(int columnIndex = 0; columnIndex < row.getLastCellNum(); columnIndex++) {
					Cell cell = row.getCell(columnIndex);
					if(cell != null) {
						String value = getString(cell);
						// Bracketed headers are checked first. A bracketed header that fails the
						// pattern is ignored, never taken as a basic field. If a basic header
						// repeats, the later column wins.
						if(cellContainsColumnData(value)) {
							assignColumnIndex(value, patternColumn, columnIndex, chromatographyColumnsHeader);
						} else if(value.equals(NAME)) {
							indexName = columnIndex;
						} else if(value.equals(CAS)) {
							indexCAS = columnIndex;
						} else if(value.equals(INCHI)) {
							indexInChI = columnIndex;
						} else if(value.equals(REFERENCE_IDENTIFIER)) {
							indexReferenceIdentifier = columnIndex;
						} else if(value.equals(COMMENT)) {
							indexComment = columnIndex;
						} else if(value.equals(CATEGORIES)) {
							indexCategories = columnIndex;
						} else if(value.equals(SYNONYMS)) {
							indexSynonyms = columnIndex;
						}
					}
				}
			} else {
				/*
				 * Extract information from each line
				 */
				String name = getString(row, indexName);
				// Rows with an empty Name, or every row when the Name header is missing, are
				// skipped.
				if(!name.isEmpty()) {
					/*
					 * Create the component
					 */
					TargetComponent targetComponent = new TargetComponent(name);
					targetComponent.setCasNumber(CasSupport.format(getString(row, indexCAS)));
					targetComponent.setInChI(getString(row, indexInChI));
					targetComponent.setReferenceIdentifier(getString(row, indexReferenceIdentifier));
					targetComponent.setComment(getString(row, indexComment));
					// Categories and synonyms are split on ";", so "a; b;;a" adds "a" and "b".
					targetComponent.getCategories().addAll(getDataSet(getString(row, indexCategories)));
					targetComponent.getSynonyms().addAll(getDataSet(getString(row, indexSynonyms)));
					/*
					 * Column References
					 */
					for(ColumnReference chromatographyColumn : chromatographyColumnsHeader) {
						// The stored column position comes back as a double and is cast to int.
						// Blank or missing cells read as 0.
						double retentionTimeTarget = getDouble(row, (int)chromatographyColumn.getRetentionTimeMinutesTarget());
						// Indices are rounded to whole numbers, so 1234.6 becomes 1235.
						int retentionIndexTarget = (int)Math.round(getDouble(row, chromatographyColumn.getRetentionIndexTarget()));
						// A reference is created only when the time or the index is above 0, so
						// empty cells add no column reference.
						if(retentionTimeTarget > 0 || retentionIndexTarget > 0) {
							String columnName = chromatographyColumn.getName();
							SeparationColumnType separationColumnType = chromatographyColumn.getSeparationColumnType();
							ColumnReference columnReference = getColumn(columnName, separationColumnType, targetComponent.getColumnReferences());
							if(columnReference == null) {
								columnReference = new ColumnReference();
								columnReference.setName(columnName);
								columnReference.setSeparationColumnType(separationColumnType);
								targetComponent.getColumnReferences().add(columnReference);
							}
							// A delta is read only when its target is present, so a delta without
							// a target is ignored.
							if(retentionTimeTarget > 0) {
								columnReference.setRetentionTimeMinutesTarget(retentionTimeTarget);
								double retentionTimeDelta = getDouble(row, (int)chromatographyColumn.getRetentionTimeMinutesDelta());
								if(retentionTimeDelta > 0) {
									columnReference.setRetentionTimeMinutesDelta(retentionTimeDelta);
								}
							}
							if(retentionIndexTarget > 0) {
								columnReference.setRetentionIndexTarget(retentionIndexTarget);
								int retentionIndexDelta = (int)Math.round(getDouble(row, chromatographyColumn.getRetentionIndexDelta()));
								if(retentionIndexDelta > 0) {
									columnReference.setRetentionIndexDelta(retentionIndexDelta);
								}
							}
						}
					}
					boolean addComponetTarget = true;
					// With the option set, a component with no positive time or index in any
					// column is dropped.
					if(skipTargetsWithoutColumns) {
						if(targetComponent.getColumnReferences().isEmpty()) {
							addComponetTarget = false;
						}
					}
					if(addComponetTarget) {
						componentMatrix.add(targetComponent);
					}
				}
			}
		}
		return componentMatrix;
	}

	/**
	 * Blank pieces are dropped and duplicates collapse. An empty input gives an empty set, because
	 * splitting "" yields one blank piece.
	 */
	private Set<String> getDataSet(String dataString) {

		Set<String> dataSet = new HashSet<>();
		for(String data : dataString.split(DELIMITER_LIST)) {
			if(!data.isBlank()) {
				dataSet.add(data.trim());
			}
		}
		return dataSet;
	}

	/**
	 * A header counts as column data when it starts with any coordinate prefix, before the full
	 * pattern is checked.
	 */
	private boolean cellContainsColumnData(String value) {

		for(ChromatographyColumnCoordinate columnCoordinate : ChromatographyColumnCoordinate.values()) {
			if(value.startsWith(columnCoordinate.prefix())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Headers that share a name and polarity merge into one reference, and each header fills the
	 * field for its own coordinate. If a header repeats, its last cell index wins.
	 */
	private void assignColumnIndex(String cellValue, Pattern patternColumn, int columnIndex, Set<ColumnReference> columns) {

		Matcher matcher = patternColumn.matcher(cellValue);
		if(matcher.matches()) {
			String columnPrefix = matcher.group(1).trim();
			String columnName = matcher.group(2).trim();
			String columnPostfix = matcher.group(3).trim();
			if(!columnName.isBlank()) {
				/*
				 * Prefix
				 */
				ChromatographyColumnCoordinate columnCoordinate = getColumnCoordinateByPrefix(columnPrefix);
				if(columnCoordinate != null) {
					/*
					 * Postfix
					 */
					SeparationColumnType separationColumnType = null;
					if(columnPostfix.equals(NON_POLAR)) {
						separationColumnType = SeparationColumnType.NON_POLAR;
					} else if(columnPostfix.equals(SEMI_POLAR)) {
						separationColumnType = SeparationColumnType.SEMI_POLAR;
					} else if(columnPostfix.equals(POLAR)) {
						separationColumnType = SeparationColumnType.POLAR;
					}
					if(separationColumnType != null) {
						/*
						 * Create the column.
						 */
						ColumnReference column = getColumn(columnName, separationColumnType, columns);
						if(column == null) {
							column = new ColumnReference();
							column.setName(columnName);
							column.setSeparationColumnType(separationColumnType);
							// Coordinates without a header keep -1, so getDouble reads them as
							// missing.
							column.setRetentionTimeMinutesTarget(MISSING_COLUMN_INDEX);
							column.setRetentionTimeMinutesDelta(MISSING_COLUMN_INDEX);
							column.setRetentionIndexTarget(MISSING_COLUMN_INDEX);
							column.setRetentionIndexDelta(MISSING_COLUMN_INDEX);
							columns.add(column);
						}
						/*
						 * Assign the column.
						 */
						switch(columnCoordinate) {
							case RETENTION_TIME_TARGET:
								column.setRetentionTimeMinutesTarget(columnIndex);
								break;
							case RETENTION_TIME_DELTA:
								column.setRetentionTimeMinutesDelta(columnIndex);
								break;
							case RETENTION_INDEX_TARGET:
								column.setRetentionIndexTarget(columnIndex);
								break;
							case RETENTION_INDEX_DELTA:
								column.setRetentionIndexDelta(columnIndex);
								break;
						}
					}
				}
			}
		}
	}

	/**
	 * Returns null when the trimmed prefix equals no coordinate prefix, and the caller then
	 * ignores the header.
	 */
	private ChromatographyColumnCoordinate getColumnCoordinateByPrefix(String prefix) {

		for(ChromatographyColumnCoordinate columnCoordinate : ChromatographyColumnCoordinate.values()) {
			if(prefix.equals(columnCoordinate.prefix())) {
				return columnCoordinate;
			}
		}
		return null;
	}

	/**
	 * Name and polarity must both match. Returns the first such reference, or null.
	 */
	private ColumnReference getColumn(String name, SeparationColumnType separationColumnType, Set<ColumnReference> columns) {

		for(ColumnReference column : columns) {
			if(column.getName().equals(name)) {
				if(column.getSeparationColumnType().equals(separationColumnType)) {
					return column;
				}
			}
		}
		return null;
	}

	private String getString(Row row, int columnIndex) {

		if(columnIndex > MISSING_COLUMN_INDEX) {
			return getString(row.getCell(columnIndex));
		}
		return "";
	}

	/**
	 * Returns "" for a null cell. A numeric cell makes POI's getStringCellValue throw, and that
	 * ends the whole conversion in the caller's catch.
	 */
	private String getString(Cell cell) {

		if(cell != null) {
			Charset charset = getCharset(cell.getStringCellValue().trim());
			// Encodes and decodes with the detected charset.
			return new String(cell.getStringCellValue().trim().getBytes(charset), charset);
		}
		return "";
	}

	private Charset getCharset(String text) {

		// getBytes() without arguments uses the platform's default charset.
		charsetDetector.setText(text.getBytes());
		CharsetMatch charsetMatch = charsetDetector.detect();
		String charsetName = charsetMatch.getName();
		// UTF-8 is the fallback when the detector gives no name or Charset.forName rejects it.
		if(charsetName != null && !charsetName.isBlank()) {
			try {
				return Charset.forName(charsetName);
			} catch(Exception e) {
			}
		}
		return StandardCharsets.UTF_8;
	}

	/**
	 * An absent column or null cell gives 0, which callers treat as "no value". POI throws for a
	 * text cell.
	 */
	private double getDouble(Row row, int columnIndex) {

		if(columnIndex > MISSING_COLUMN_INDEX) {
			Cell cell = row.getCell(columnIndex);
			if(cell != null) {
				return cell.getNumericCellValue();
			}
		}
		return 0;
	}
}
