/*
 * Builds an .xlsx template with Apache POI, runs ExcelComponentConverter on it and reads the JSON
 * export back with Gson. The template has one sheet, Terpenes, whose headers carry a coordinate
 * prefix and a column name with its polarity, plus a second sheet with no rows. The checks cover
 * cell parsing, retention index interpolation and extrapolation. They also check that an unusable
 * source leaves no export file behind.
 */
package com.pritevex.commons.model.converter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExcelComponentConverterTest {

	@TempDir
	File folder;

	@Test
	void convertsTheSheetsIntoTheExportFile() throws Exception {

		File source = writeTemplate("Matrix.xlsx");
		File export = new File(folder, "export.json");
		convert(source, export);
		// The root object is the serialized ComponentMatrices, whose list field is named
		// componentMatrices.
		JsonArray matrices = JsonParser.parseString(Files.readString(export.toPath())).getAsJsonObject().getAsJsonArray("componentMatrices");
		assertEquals(1, matrices.size()); // the sheet without components is left out
		JsonObject matrix = matrices.get(0).getAsJsonObject();
		// The identifier joins the file's base name and the sheet name with an underscore.
		assertEquals("Matrix_Terpenes", matrix.get("identifier").getAsString());
		Map<String, JsonObject> components = new HashMap<>();
		for(var element : matrix.getAsJsonArray("targetComponents")) {
			components.put(element.getAsJsonObject().get("name").getAsString(), element.getAsJsonObject());
		}
		// The Empty row has a name but only blank text cells, and convert turns
		// skipTargetsWithoutColumns on.
		assertEquals(Set.of("Limonene", "Linalool", "Geraniol", "Nerol"), components.keySet()); // "Empty" is skipped
		JsonObject limonene = components.get("Limonene");
		// The CAS cell holds the plain digits 138863. They are expected back with hyphens placed
		// before the last three digits and before the last digit.
		assertEquals("138-86-3", limonene.get("casNumber").getAsString());
		assertEquals("Müller et al.", limonene.get("referenceIdentifier").getAsString());
		// The cell "Terpene; Citrus;" is split at semicolons and trimmed, and the blank piece
		// after the last semicolon is dropped.
		assertEquals(Set.of("Terpene", "Citrus"), getStrings(limonene, "categories"));
		assertEquals(Set.of("Dipentene"), getStrings(limonene, "synonyms"));
		JsonObject reference = limonene.getAsJsonArray("columnReferences").get(0).getAsJsonObject();
		assertEquals("DB-5", reference.get("name").getAsString());
		// Both values come from the header "[RT-T] DB-5 (non-polar)": the name is the text before
		// the parentheses and the type is the polarity inside them.
		assertEquals("NON_POLAR", reference.get("separationColumnType").getAsString());
		assertEquals(1000, getRetentionIndex(components.get("Limonene")));
		assertEquals(10, reference.get("retentionIndexDelta").getAsInt()); // read from column 11
		// Geraniol has only a retention time, 7.5 min. That is halfway between Limonene (5.0 min,
		// 1000) and Linalool (10.0 min, 1500), so the index is 1000 + 0.5 * 500 = 1250.
		assertEquals(1250, getRetentionIndex(components.get("Geraniol"))); // interpolated
		// The line through those two entries rises 100 per minute, so 11.5 min gives 1500 + 1.5 *
		// 100 = 1650.
		assertEquals(1650, getRetentionIndex(components.get("Nerol"))); // beyond the entries: extrapolated
	}

	@Test
	void writesNoExportForOtherSources() throws Exception {

		// The extension check is case-sensitive and a missing file is tolerated: convert must not
		// throw, and no export may appear.
		for(String name : new String[]{"Matrix.xls", "Matrix.XLSX", "Missing.xlsx"}) {
			File source = name.startsWith("Missing") ? new File(folder, name) : writeTemplate(name);
			File export = new File(folder, name + ".json");
			convert(source, export);
			assertFalse(export.exists(), name);
		}
	}

	private void convert(File source, File export) {

		ConverterSettings converterSettings = new ConverterSettings();
		converterSettings.setSourceFile(source);
		converterSettings.setExportFile(export);
		converterSettings.setInterpolateRetentionIndices(true);
		// Unlike Example, this run also sets skipTargetsWithoutColumns.
		converterSettings.setSkipTargetsWithoutColumns(true);
		new ExcelComponentConverter().extractComponentMatrix(converterSettings, new NullProgressMonitor());
	}

	private Set<String> getStrings(JsonObject component, String member) {

		Set<String> strings = new HashSet<>();
		component.getAsJsonArray(member).forEach(element -> strings.add(element.getAsString()));
		return strings;
	}

	private int getRetentionIndex(JsonObject component) {

		return component.getAsJsonArray("columnReferences").get(0).getAsJsonObject().get("retentionIndexTarget").getAsInt();
	}

	private File writeTemplate(String name) throws Exception {

		File file = new File(folder, name);
		// Try-with-resources closes the stream after write, so the file is complete before convert
		// reads it.
		try (XSSFWorkbook workbook = new XSSFWorkbook(); FileOutputStream outputStream = new FileOutputStream(file)) {
			XSSFSheet sheet = workbook.createSheet("Terpenes");
			addRow(sheet, "Name", "CAS", "Categories", "Synonyms", "[RT-T] DB-5 (non-polar)", "[RI-T] DB-5 (non-polar)", "InChI", "Reference Identifier", "Comment", "[RT-T] DB-WAX (polar)", "[RI-T] DB-WAX (polar)", "[RI-D] DB-5 (non-polar)");
			// Limonene leaves its DB-WAX cells absent and puts 10 under the [RI-D] DB-5 header.
			addRow(sheet, "Limonene", "138863", "Terpene; Citrus;", "Dipentene", 5.0d, 1000.0d, "", "Müller et al.", "", null, null, 10.0d);
			addRow(sheet, "Linalool", "78-70-6", "Terpene", "", 10.0d, 1500.0d);
			addRow(sheet, "Geraniol", "106-24-1", "Terpene", "", 7.5d);
			addRow(sheet, "Nerol", "106-25-2", "Terpene", "", 11.5d);
			addRow(sheet, "Empty", "", "", "");
			workbook.createSheet("Empty");
			workbook.write(outputStream);
		}
		return file;
	}

	private void addRow(XSSFSheet sheet, Object... values) {

		// Each row is created at the current row count, so the header lands in row 0 and each
		// entry follows below it.
		XSSFRow row = sheet.createRow(sheet.getPhysicalNumberOfRows());
		for(int i = 0; i < values.length; i++) {
			// A Double becomes a numeric cell and a String a text cell; null creates no cell at
			// all.
			if(values[i] instanceof Double value) {
				row.createCell(i).setCellValue(value);
			} else if(values[i] != null) {
				row.createCell(i).setCellValue((String)values[i]);
			}
		}
	}
}
