/*
 * Stand-in (stubs/): reads the stand-in .ocb text format (see README.md), whatever the converter
 * id, into a chromatogram with its referenced chromatograms.
 */
package org.eclipse.chemclipse.msd.converter.chromatogram;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.eclipse.chemclipse.csd.model.core.IChromatogramCSD;
import org.eclipse.chemclipse.model.core.Chromatogram;
import org.eclipse.chemclipse.model.core.Peak;
import org.eclipse.chemclipse.model.core.PeakModel;
import org.eclipse.chemclipse.model.core.Scan;
import org.eclipse.chemclipse.model.identifier.LibraryInformation;
import org.eclipse.chemclipse.msd.model.core.IChromatogramMSD;
import org.eclipse.chemclipse.processing.core.IProcessingInfo;
import org.eclipse.chemclipse.processing.core.ProcessingInfo;
import org.eclipse.chemclipse.support.model.SeparationColumnType;
import org.eclipse.chemclipse.vsd.model.core.IChromatogramVSD;
import org.eclipse.chemclipse.wsd.model.core.IChromatogramWSD;
import org.eclipse.core.runtime.IProgressMonitor;

public class ChromatogramConverterMSD {

	private static final ChromatogramConverterMSD INSTANCE = new ChromatogramConverterMSD();

	public static ChromatogramConverterMSD getInstance() {

		return INSTANCE;
	}

	/**
	 * The first chromatogram of the file must be an MSD one; each later one is referenced by it.
	 * The result is null where the file can't be read.
	 */
	public IProcessingInfo<IChromatogramMSD> convert(File file, String converterId, IProgressMonitor monitor) {

		// The monitor is never read here, unlike the platform's converter, which hands it on to
		// the importer so the import can report progress and be cancelled.
		ProcessingInfo<IChromatogramMSD> processingInfo = new ProcessingInfo<>();
		try {
			IChromatogramMSD chromatogramMSD = null;
			Chromatogram chromatogram = null;
			for(String line : Files.readAllLines(file.toPath())) {
				if(line.isBlank() || line.startsWith("#")) {
					continue;
				}
				String[] fields = line.trim().split("\\s*;\\s*", -1);
				switch(fields[0]) {
					case "chromatogram":
						chromatogram = createChromatogram(fields[1]);
						if(chromatogramMSD == null) {
							chromatogramMSD = (IChromatogramMSD)chromatogram;
						} else {
							chromatogramMSD.getReferencedChromatograms().add(chromatogram);
						}
						SeparationColumnType separationColumnType = SeparationColumnType.valueOf(fields[2]);
						chromatogram.getSeparationColumnIndices().setSeparationColumn(() -> separationColumnType);
						chromatogram.setName(fields[3]);
						break;
					case "scan":
						chromatogram.getScans().add(new Scan(Integer.parseInt(fields[1]), Float.parseFloat(fields[2]), Float.parseFloat(fields[3])));
						break;
					case "peak":
						Scan peakMaximum = new Scan(Integer.parseInt(fields[3]), Float.parseFloat(fields[4]), 0);
						Peak peak = new Peak(new PeakModel(peakMaximum, Integer.parseInt(fields[1]), Integer.parseInt(fields[2])), Double.parseDouble(fields[5]));
						if(fields.length > 6 && !fields[6].isEmpty()) {
							LibraryInformation libraryInformation = new LibraryInformation();
							libraryInformation.setName(fields[6]);
							libraryInformation.setCasNumber(fields.length > 7 ? fields[7] : "");
							libraryInformation.setInChI(fields.length > 8 ? fields[8] : "");
							libraryInformation.setReferenceIdentifier(fields.length > 9 ? fields[9] : "");
							peak.getTargets().add(() -> libraryInformation);
						}
						chromatogram.getPeaks().add(peak);
						break;
					default:
						throw new IllegalArgumentException(line);
				}
			}
			processingInfo.setProcessingResult(chromatogramMSD);
		} catch(IOException | RuntimeException e) {
			// Unreadable or malformed: no result.
		}
		return processingInfo;
	}

	private Chromatogram createChromatogram(String detectorType) {

		return switch(detectorType) {
			case "MSD" -> new ChromatogramMSD();
			case "CSD" -> new ChromatogramCSD();
			case "VSD" -> new ChromatogramVSD();
			case "WSD" -> new ChromatogramWSD();
			default -> throw new IllegalArgumentException(detectorType);
		};
	}

	private static class ChromatogramMSD extends Chromatogram implements IChromatogramMSD {
	}

	private static class ChromatogramCSD extends Chromatogram implements IChromatogramCSD {
	}

	private static class ChromatogramVSD extends Chromatogram implements IChromatogramVSD {
	}

	private static class ChromatogramWSD extends Chromatogram implements IChromatogramWSD {
	}
}
