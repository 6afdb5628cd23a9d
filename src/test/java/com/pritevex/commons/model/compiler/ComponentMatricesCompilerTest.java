/*
 * Runs ComponentMatricesCompiler on small .ocb text files written to a temporary folder and checks
 * the matrix it returns. Each sample line is split at semicolons. A chromatogram line opens a
 * chromatogram of a given detector and column type, scan lines feed its profile, and peak lines
 * yield target components. One test checks merging across files; the other checks which inputs are
 * dropped.
 */
package com.pritevex.commons.model.compiler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pritevex.commons.model.component.ColumnDataType;
import com.pritevex.commons.model.component.ColumnReference;
import com.pritevex.commons.model.component.ComponentMatrix;
import com.pritevex.commons.model.component.ComponentUtil;
import com.pritevex.commons.model.component.DetectorType;
import com.pritevex.commons.model.component.ProfileScan;
import com.pritevex.commons.model.component.TargetComponent;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import org.eclipse.chemclipse.support.model.SeparationColumnType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ComponentMatricesCompilerTest {

	/**
	 * Both X peaks lie in one chromatogram and are told apart as X (1) and X (2). Their areas, 100
	 * and 300, make up 25 % and 75 % of that chromatogram's peak area.
	 */
	private static final String SAMPLE_A = "" //
			+ "chromatogram;MSD;POLAR;A\n" //
			+ "scan;120000;1500;30\n" //
			+ "scan;60000;1000;10\n" //
			+ "peak;55000;65000;60000;1000.2;100;X;78-70-6\n" //
			+ "peak;115000;125000;120000;1500;300;X;78-70-6\n" //
			+ "chromatogram;CSD;POLAR;A-FID\n" //
			+ "scan;61000;1001;5\n" //
			+ "scan;59000;999;4\n";
	private static final String SAMPLE_B = "" //
			+ "chromatogram;MSD;POLAR;B\n" //
			+ "peak;58000;66000;62000;1004;50;X;78-70-6\n" //
			+ "peak;118000;126000;122000;1504;50;X;78-70-6\n" //
			+ "chromatogram;CSD;POLAR;B-FID\n";
	@TempDir
	File folder;

	@Test
	void compilesComponentsAndProfiles() throws Exception {

		// The last argument false keeps target components; the other test passes true and gets
		// profiles only.
		ComponentMatrix componentMatrix = new ComponentMatricesCompiler().run("Matrix", List.of(write("a.ocb", SAMPLE_A), write("b.ocb", SAMPLE_B)), false);
		assertEquals(2, componentMatrix.getTargetComponents().size());
		TargetComponent first = ComponentUtil.getTargetComponent(componentMatrix, "X (1)");
		// The categories are A and B only, not A-FID or B-FID, the names of the CSD chromatograms.
		assertEquals(Set.of("A", "B"), first.getCategories());
		ColumnReference reference = first.getColumnReferences().iterator().next();
		assertEquals(SeparationColumnType.POLAR, reference.getSeparationColumnType());
		assertEquals(1002, reference.getRetentionIndexTarget()); // 1000 and 1004, merged within 5 units
		// The delta matches the spread of the two merged indices, 1004 - 1000.
		assertEquals(4, reference.getRetentionIndexDelta());
		assertEquals(37.5d, reference.getAreaPercent(), 1.0e-9); // (25 % + 50 %) / 2
		// The mean of 61000 ms is 1.01667 minutes, so the minutes are expected rounded to four
		// places.
		assertEquals(1.0167d, reference.getRetentionTimeMinutesTarget()); // (60000 ms + 62000 ms) / 2
		assertEquals(1502, ComponentUtil.getTargetComponent(componentMatrix, "X (2)").getColumnReferences().iterator().next().getRetentionIndexTarget());
		//
		List<ProfileScan> scansMSD = componentMatrix.getChromatogramProfiles().get("A").get(getColumnDataType(DetectorType.MSD)).getProfileScans();
		// SAMPLE_A lists the MSD scans at 120000 and then 60000, so the profile is expected sorted
		// by ascending retention time.
		assertEquals(List.of(60000, 120000), List.of(scansMSD.get(0).getRetentionTime(), scansMSD.get(1).getRetentionTime()));
		List<ProfileScan> scansCSD = componentMatrix.getChromatogramProfiles().get("A").get(getColumnDataType(DetectorType.CSD)).getProfileScans();
		// The CSD chromatogram A-FID is filed under category A. Sorted by time, the scan at 59000
		// ms comes first, with index 999.
		assertEquals(List.of(999.0d, 1001.0d), List.of(scansCSD.get(0).getRetentionIndex(), scansCSD.get(1).getRetentionIndex()));
		assertEquals(Set.of("A", "B"), componentMatrix.getChromatogramProfiles().keySet());
	}

	@Test
	void skipsWhatItCannotUse() throws Exception {

		File sampleA = write("a.ocb", SAMPLE_A);
		// With true, no components are built, but both the MSD and the CSD profile of A are kept.
		ComponentMatrix profilesOnly = new ComponentMatricesCompiler().run("Matrix", List.of(sampleA), true);
		assertTrue(profilesOnly.getTargetComponents().isEmpty());
		assertEquals(2, profilesOnly.getChromatogramProfiles().get("A").size());
		//
		File text = write("a.txt", SAMPLE_A);
		File columnDefault = write("default.ocb", "chromatogram;MSD;DEFAULT;D\npeak;1;3;2;900;10;Y\n");
		File unidentified = write("unknown.ocb", "chromatogram;MSD;POLAR;U\npeak;1;3;2;900;10\n");
		// The .txt file is ignored although its content is valid. The DEFAULT-column file adds
		// neither a component nor a profile.
		ComponentMatrix componentMatrix = new ComponentMatricesCompiler().run("Matrix", List.of(text, columnDefault, unidentified), false);
		assertEquals(1, componentMatrix.getTargetComponents().size());
		// The peak without a name or CAS number is named after its chromatogram, U.
		assertEquals("U (1)", componentMatrix.getTargetComponents().get(0).getName());
		assertEquals(Set.of("U"), componentMatrix.getChromatogramProfiles().keySet());
	}

	/**
	 * Builds a lookup key by value, since ColumnDataType compares and hashes both of its types.
	 */
	private ColumnDataType getColumnDataType(DetectorType detectorType) {

		ColumnDataType columnDataType = new ColumnDataType();
		columnDataType.setSeparationColumnType(SeparationColumnType.POLAR);
		columnDataType.setDetectorType(detectorType);
		return columnDataType;
	}

	private File write(String name, String content) throws Exception {

		File file = new File(folder, name);
		Files.writeString(file.toPath(), content);
		return file;
	}
}
