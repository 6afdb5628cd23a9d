/*
 * Builds a ComponentMatrix from chromatogram files. Each readable file, and each chromatogram it
 * references, adds a scan intensity profile and its peaks if its separation column type is not
 * DEFAULT. Peaks are collected in one map across all files, keyed by LibraryInformation. Unless
 * profileOnly is set, each key's peaks are split by rounded retention index: k-means picks k while
 * the within-cluster sum of squares keeps falling, and adjacent clusters whose means lie within
 * RETENTION_INDEX_DELTA are merged. Each resulting group feeds a TargetComponent. Its per-column
 * references carry running averages of retention time, retention index and area percent.
 */
package com.pritevex.commons.model.compiler;

import com.pritevex.commons.model.component.ChromatogramProfile;
import com.pritevex.commons.model.component.ColumnDataType;
import com.pritevex.commons.model.component.ColumnReference;
import com.pritevex.commons.model.component.ComponentMatrix;
import com.pritevex.commons.model.component.ComponentUtil;
import com.pritevex.commons.model.component.DetectorType;
import com.pritevex.commons.model.component.ProfileScan;
import com.pritevex.commons.model.component.TargetComponent;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.math3.ml.clustering.CentroidCluster;
import org.apache.commons.math3.ml.clustering.Cluster;
import org.apache.commons.math3.ml.clustering.DoublePoint;
import org.apache.commons.math3.ml.clustering.KMeansPlusPlusClusterer;
import org.eclipse.chemclipse.csd.model.core.IChromatogramCSD;
import org.eclipse.chemclipse.model.columns.ISeparationColumn;
import org.eclipse.chemclipse.model.core.IChromatogram;
import org.eclipse.chemclipse.model.core.IPeak;
import org.eclipse.chemclipse.model.core.IPeakModel;
import org.eclipse.chemclipse.model.core.IScan;
import org.eclipse.chemclipse.model.identifier.IIdentificationTarget;
import org.eclipse.chemclipse.model.identifier.ILibraryInformation;
import org.eclipse.chemclipse.model.identifier.LibraryInformation;
import org.eclipse.chemclipse.msd.converter.chromatogram.ChromatogramConverterMSD;
import org.eclipse.chemclipse.msd.model.core.IChromatogramMSD;
import org.eclipse.chemclipse.numeric.statistics.Calculations;
import org.eclipse.chemclipse.processing.core.IProcessingInfo;
import org.eclipse.chemclipse.support.model.SeparationColumnType;
import org.eclipse.chemclipse.vsd.model.core.IChromatogramVSD;
import org.eclipse.chemclipse.wsd.model.core.IChromatogramWSD;
import org.eclipse.core.runtime.NullProgressMonitor;

public class ComponentMatricesCompiler {

	/**
	 * Merge limit on the gap between a group's starting cluster mean and the next cluster mean;
	 * e.g. means 1000 and 1004 merge, 1000 and 1006 do not.
	 */
	private static final int RETENTION_INDEX_DELTA = 5;
	//
	private boolean printGroupDetails = false;

	/**
	 * Fills a fresh matrix in place; with profileOnly true the matrix gets chromatogram profiles
	 * but no target components.
	 */
	public ComponentMatrix run(String name, List<File> files, boolean profileOnly) {

		ComponentMatrix componentMatrix = new ComponentMatrix(name);
		mapComponents(files, componentMatrix, profileOnly);
		return componentMatrix;
	}

	private void mapComponents(List<File> files, ComponentMatrix componentMatrix, boolean profileOnly) {

		/*
		 * Extract the profiles and peaks.
		 */
		Map<ILibraryInformation, List<PeakData>> peakDataMap = extract(files, componentMatrix);
		// Profiles were already added during extract, so this flag only decides whether peaks
		// become target components.
		if(!profileOnly) {
			for(ILibraryInformation libraryInformation : peakDataMap.keySet()) {
				/*
				 * Group the peaks by indices.
				 * The maximum number of groups is n - 1.
				 */
				List<PeakData> peaks = peakDataMap.get(libraryInformation);
				// Collect the rounded retention indices
				Set<Double> values = new HashSet<>();
				for(PeakData peakData : peaks) {
					IPeak peak = peakData.getPeak();
					IPeakModel peakModel = peak.getPeakModel();
					IScan scan = peakModel.getPeakMaximum(); // We need to get it here to have the retention index
					// Rounded to a whole index but kept as a double so the same value can be found
					// again in the group sets below; equal indices collapse in the set, so size
					// counts distinct indices, not peaks.
					double retentionIndex = Math.round(scan.getRetentionIndex());
					values.add(retentionIndex);
				}
				//
				if(!values.isEmpty()) {
					int size = values.size();
					// With a single distinct index all peaks go to one component that keeps the
					// plain library name with no counter suffix.
					if(size == 1) {
						//
						if(printGroupDetails) {
							System.out.println("-----------------------");
							System.out.println("(S) - " + libraryInformation.getName());
							System.out.println("-----------------------");
						}
						// There is no special grouping required.
						compileTargetComponents(componentMatrix, libraryInformation, peaks);
					} else {
						//
						int maxK = size - 1;
						// The largest k allowed is one less than the number of distinct indices;
						// e.g. 3 distinct indices allow k of 1 or 2.
						List<Set<Double>> groups = runClustering(values, maxK);
						/*
						 * Group centered
						 */
						Collections.sort(groups, new GroupComparator());
						// Clusters are ordered by their smallest index so the merge pass below
						// walks them in ascending retention index.
						List<Double> means = new ArrayList<>();
						for(Set<Double> group : groups) {
							double mean = Calculations.getMean(getDoubleArray(group));
							means.add(mean);
						}
						//
						List<Set<Double>> groupsCentered = new ArrayList<>();
						// groupSet is the first cluster's own set, so addAll below grows that set
						// in place; the comparison mean stays at the mean of the cluster that
						// started the group, not of the merged set.
						Set<Double> groupSet = groups.get(0); // First entry
						double mean = means.get(0);
						groupsCentered.add(groupSet);
						//
						for(int i = 1; i < groups.size(); i++) {
							double meanCurrent = means.get(i);
							// Worked case: cluster means 1000, 1004, 1008 give 1004 <= 1005, so it
							// merges, then 1008 > 1005 starts a new group whose mean becomes 1008.
							if(mean + RETENTION_INDEX_DELTA >= meanCurrent) {
								groupSet.addAll(groups.get(i));
							} else {
								groupSet = groups.get(i);
								groupsCentered.add(groupSet);
								mean = meanCurrent;
							}
						}
						//
						if(printGroupDetails) {
							System.out.println("-----------------------");
							System.out.println("(M) [" + groups.size() + "|" + groupsCentered.size() + "] - " + libraryInformation.getName());
							System.out.println("-----------------------");
						}
						// Groups are numbered from 1 in ascending index order, giving names like
						// name (1), name (2).
						int counter = 1;
						for(Set<Double> group : groupsCentered) {
							// Compile the components and append the name.
							List<PeakData> peaksGrouped = new ArrayList<>();
							// Each peak's index is rounded exactly as when the values were
							// collected, so it matches the group holding that value; groups come
							// from disjoint clusters, so a peak joins one group.
							for(PeakData peakData : peaks) {
								IPeak peak = peakData.getPeak();
								IPeakModel peakModel = peak.getPeakModel();
								IScan scan = peakModel.getPeakMaximum(); // We need to get it here to have the retention index
								double retentionIndex = Math.round(scan.getRetentionIndex());
								if(group.contains(retentionIndex)) {
									peaksGrouped.add(peakData);
								}
							}
							//
							StringBuilder builder = new StringBuilder();
							builder.append(libraryInformation.getName());
							builder.append(" (");
							builder.append(counter++);
							builder.append(")");
							// A copy is renamed so the original map key keeps its name; the new
							// name then selects the target component.
							ILibraryInformation libraryInformationGrouped = new LibraryInformation(libraryInformation);
							libraryInformationGrouped.setName(builder.toString());
							// Sort the peaks by retention index
							Collections.sort(peaksGrouped, (p1, p2) -> Float.compare(p1.getPeak().getPeakModel().getPeakMaximum().getRetentionIndex(), p2.getPeak().getPeakModel().getPeakMaximum().getRetentionIndex()));
							//
							compileTargetComponents(componentMatrix, libraryInformationGrouped, peaksGrouped);
						}
					}
				}
			}
		}
	}

	/**
	 * Unboxes the set in its iteration order into an array for Calculations.getMean.
	 */
	private double[] getDoubleArray(Set<Double> set) {

		double[] values = new double[set.size()];
		int i = 0;
		for(double value : set) {
			values[i] = value;
			i++;
		}
		return values;
	}

	/**
	 * For each peak, finds the component by the library name or creates it with CAS, InChI and
	 * reference id. Calls with the same name therefore add to one component. Each peak then adds
	 * or updates one column reference on it.
	 */
	private void compileTargetComponents(ComponentMatrix componentMatrix, ILibraryInformation libraryInformation, List<PeakData> peaks) {

		for(PeakData peakData : peaks) {
			IPeak peak = peakData.getPeak();
			IPeakModel peakModel = peak.getPeakModel();
			IScan peakMaximum = peakModel.getPeakMaximum();
			//
			String name = libraryInformation.getName();
			TargetComponent targetComponent = ComponentUtil.getTargetComponent(componentMatrix, name);
			if(targetComponent == null) {
				targetComponent = new TargetComponent(name);
				//
				targetComponent.setCasNumber(libraryInformation.getCasNumber());
				targetComponent.setInChI(libraryInformation.getInChI());
				targetComponent.setReferenceIdentifier(libraryInformation.getReferenceIdentifier());
				targetComponent.setComment("");
				//
				componentMatrix.add(targetComponent);
			}
			//
			String category = peakData.getCategory();
			// The category is the name of the file's top chromatogram; blank names are not
			// recorded.
			if(!category.isBlank()) {
				targetComponent.getCategories().add(category);
			}
			//
			double peakAreaTotal = peakData.getPeakAreaTotal();
			double peakArea = peak.getIntegratedArea();
			double areaPercentPeak = 0.0d;
			// Share of the chromatogram's total integrated area; e.g. total 2000 and peak 50 give
			// 2.5. A zero or negative area on either side leaves 0.
			if(peakAreaTotal > 0.0d && peakArea > 0.0d) {
				areaPercentPeak = getScaledDouble((100.0d / peakAreaTotal) * peakArea, 4);
			}
			//
			int retentionTimeMillisecondsDelta = (peakModel.getStopRetentionTime() - peakModel.getStartRetentionTime()) / 2;
			int retentionIndexTarget = Math.round(peakMaximum.getRetentionIndex());
			//
			SeparationColumnType separationColumnType = peakData.getSeparationColumnType();
			// Whether this reference matches a stored one depends on ColumnReference.equals, which
			// both the contains check and the update loop below rely on.
			ColumnReference columnReference = new ColumnReference();
			switch(separationColumnType) {
				case POLAR:
					columnReference.setName("Polar");
					break;
				case NON_POLAR:
					columnReference.setName("Non-Polar");
					break;
				case SEMI_POLAR:
					columnReference.setName("Semi-Polar");
					break;
				default:
					columnReference.setName("--");
			}
			columnReference.setSeparationColumnType(separationColumnType);
			Set<ColumnReference> columReferences = targetComponent.getColumnReferences();
			if(!columReferences.contains(columnReference)) {
				/*
				 * Append the set.
				 */
				columnReference.setSeparationColumnType(separationColumnType);
				// Milliseconds to minutes at 4 digits, e.g. 90000 ms gives 1.5; a first
				// observation starts with an index delta of 1.
				columnReference.setRetentionTimeMinutesTarget(getScaledDouble(peakMaximum.getRetentionTime() / 60000.0d, 4));
				columnReference.setRetentionTimeMinutesDelta(getScaledDouble(retentionTimeMillisecondsDelta / 60000.0d, 4));
				columnReference.setRetentionIndexTarget(retentionIndexTarget);
				columnReference.setRetentionIndexDelta(1);
				columnReference.setAreaPercent(getScaledDouble(areaPercentPeak, 6));
				//
				columReferences.add(columnReference);
			} else {
				/*
				 * Update one of the set entries and recalculate the data.
				 */
				for(ColumnReference reference : columReferences) {
					if(columnReference.equals(reference)) {
						/*
						 * Get the mean values.
						 */
						int retentionTime = (reference.getRetentionTimeTarget() + peakMaximum.getRetentionTime()) / 2;
						int retentionTimeDelta = (reference.getRetentionTimeDelta() + retentionTimeMillisecondsDelta) / 2;
						int retentionIndex = (reference.getRetentionIndexTarget() + retentionIndexTarget) / 2;
						int retentionIndexDelta = Math.abs(reference.getRetentionIndexTarget() - retentionIndexTarget); // Delta = | max(I) - min(I) |
						double areaPercent = (reference.getAreaPercent() + areaPercentPeak) / 2;
						//
						reference.setRetentionTimeMinutesTarget(getScaledDouble(retentionTime / 60000.0d, 4));
						reference.setRetentionTimeMinutesDelta(getScaledDouble(retentionTimeDelta / 60000.0d, 4));
						reference.setRetentionIndexTarget(retentionIndex);
						// The index delta never drops below 1, so identical indices still leave a
						// window of 1.
						reference.setRetentionIndexDelta(retentionIndexDelta < 1 ? 1 : retentionIndexDelta);
						reference.setAreaPercent(getScaledDouble(areaPercent, 6));
					}
				}
			}
		}
	}

	private double getScaledDouble(double value, int digits) {

		// BigDecimal takes the exact binary value of the double before HALF_UP rounding; e.g.
		// 0.123456789 at 4 digits gives 0.1235.
		BigDecimal bigDecimal = new BigDecimal(value).setScale(digits, RoundingMode.HALF_UP);
		return bigDecimal.doubleValue();
	}

	/**
	 * Files that give no chromatogram are skipped. The top chromatogram's name is the category for
	 * it and for each chromatogram it references. One map serves all files, so equal library
	 * information from different files ends up in one list.
	 */
	private Map<ILibraryInformation, List<PeakData>> extract(List<File> files, ComponentMatrix componentMatrix) {

		Map<ILibraryInformation, List<PeakData>> peakDataMap = new HashMap<>();
		for(File file : files) {
			IChromatogram chromatogram = getChromatogram(file);
			if(chromatogram != null) {
				String category = chromatogram.getName();
				addProfile(chromatogram, category, peakDataMap, componentMatrix);
				//
				for(IChromatogram chromatogramReference : chromatogram.getReferencedChromatograms()) {
					addProfile(chromatogramReference, category, peakDataMap, componentMatrix);
				}
			}
		}
		return peakDataMap;
	}

	private void addProfile(IChromatogram chromatogram, String category, Map<ILibraryInformation, List<PeakData>> peakDataMap, ComponentMatrix componentMatrix) {

		// Chromatograms whose column type is DEFAULT add neither peaks nor a profile.
		ISeparationColumn separationColumn = chromatogram.getSeparationColumnIndices().getSeparationColumn();
		SeparationColumnType separationColumnType = separationColumn.getSeparationColumnType();
		if(!SeparationColumnType.DEFAULT.equals(separationColumnType)) {
			mapPeaks(chromatogram, category, separationColumnType, peakDataMap);
			addChromatogramProfile(chromatogram, category, separationColumnType, componentMatrix);
		}
	}

	private IChromatogram getChromatogram(File file) {

		IChromatogram chromatogram = null;
		// Only names ending in .ocb are read, through the MSD converter with a fixed converter id;
		// any other file yields null.
		if(file.getName().endsWith(".ocb")) {
			IProcessingInfo<IChromatogramMSD> processingInfo = ChromatogramConverterMSD.getInstance().convert(file, "org.eclipse.chemclipse.xxd.converter.supplier.chemclipse", new NullProgressMonitor());
			chromatogram = processingInfo.getProcessingResult();
		}
		return chromatogram;
	}

	private void mapPeaks(IChromatogram chromatogram, String category, SeparationColumnType separationColumnType, Map<ILibraryInformation, List<PeakData>> peakDataMap) {

		// The total integrated area is taken once per chromatogram and stored with each peak as
		// the divisor for its area percent.
		double chromatogramPeakAreaTotal = chromatogram.getPeakIntegratedArea();
		int counter = 1;
		for(IPeak peak : chromatogram.getPeaks()) {
			ILibraryInformation libraryInformation = null;
			IIdentificationTarget identificationTarget = IIdentificationTarget.getIdentificationTarget(peak);
			if(identificationTarget == null) {
				libraryInformation = new LibraryInformation();
			} else {
				libraryInformation = new LibraryInformation(identificationTarget.getLibraryInformation());
			}
			String name = libraryInformation.getName();
			// Peaks with a blank name are named after the category with a counter that counts only
			// such peaks in this chromatogram; e.g. the third becomes category (3).
			if(name.isBlank()) {
				StringBuilder builder = new StringBuilder();
				builder.append(category);
				builder.append(" (");
				builder.append(counter++);
				builder.append(")");
				libraryInformation.setName(builder.toString());
			}
			//
			List<PeakData> peaks = peakDataMap.get(libraryInformation);
			if(peaks == null) {
				peaks = new ArrayList<>();
				peakDataMap.put(libraryInformation, peaks);
			}
			PeakData peakData = new PeakData(peak, chromatogramPeakAreaTotal, category, separationColumnType);
			peaks.add(peakData);
		}
	}

	private void addChromatogramProfile(IChromatogram chromatogram, String category, SeparationColumnType separationColumnType, ComponentMatrix componentMatrix) {

		// Chromatograms of none of the four detector interfaces add no profile.
		DetectorType detectorType = getDetectorType(chromatogram);
		if(!DetectorType.NONE.equals(detectorType)) {
			/*
			 * Add the profile
			 */
			ColumnDataType columnDataType = new ColumnDataType();
			columnDataType.setSeparationColumnType(separationColumnType);
			columnDataType.setDetectorType(detectorType);
			//
			Map<ColumnDataType, ChromatogramProfile> chromatogramProfileMap = componentMatrix.getChromatogramProfiles().get(category);
			if(chromatogramProfileMap == null) {
				chromatogramProfileMap = new HashMap<>();
				componentMatrix.getChromatogramProfiles().put(category, chromatogramProfileMap);
			}
			//
			List<IScan> scans = chromatogram.getScans();
			// Sorts the list returned by getScans so the profile scans run in ascending retention
			// time.
			Collections.sort(scans, (s1, s2) -> Integer.compare(s1.getRetentionTime(), s2.getRetentionTime()));
			//
			ChromatogramProfile chromatogramProfile = new ChromatogramProfile();
			List<ProfileScan> profileScans = chromatogramProfile.getProfileScans();
			for(IScan scan : scans) {
				ProfileScan profileScan = new ProfileScan();
				profileScan.setRetentionTime(scan.getRetentionTime());
				profileScan.setRetentionIndex(scan.getRetentionIndex());
				profileScan.setIntensity(scan.getTotalSignal());
				profileScans.add(profileScan);
			}
			//
			chromatogramProfileMap.put(columnDataType, chromatogramProfile);
		}
	}

	/**
	 * Checks the four detector interfaces in order CSD, MSD, VSD, WSD and returns the first match.
	 */
	private DetectorType getDetectorType(IChromatogram chromatogram) {

		if(chromatogram instanceof IChromatogramCSD) {
			return DetectorType.CSD;
		} else if(chromatogram instanceof IChromatogramMSD) {
			return DetectorType.MSD;
		} else if(chromatogram instanceof IChromatogramVSD) {
			return DetectorType.VSD;
		} else if(chromatogram instanceof IChromatogramWSD) {
			return DetectorType.WSD;
		}
		//
		return DetectorType.NONE;
	}

	/**
	 * Tries k from 1 upward and keeps the clustering while its WCSS strictly falls, stopping at
	 * the first k that does not improve. k = 1 always wins the first round. Worked case: {1000,
	 * 1001, 1100} gives about 6600.7 at k = 1 and 0.5 at k = 2, so two clusters are returned.
	 * k-means++ seeds randomly, so results can differ between runs.
	 */
	public static List<Set<Double>> runClustering(Set<Double> inputValues, int maxK) {

		// Convert input values to DoublePoint objects
		List<DoublePoint> points = new ArrayList<>();
		for(Double value : inputValues) {
			points.add(new DoublePoint(new double[]{value}));
		}
		//
		double bestScore = Double.MAX_VALUE;
		List<CentroidCluster<DoublePoint>> bestClusters = null;
		//
		for(int k = 1; k <= Math.min(maxK, points.size()); k++) {
			// k clusters, at most 1000 iterations
			KMeansPlusPlusClusterer<DoublePoint> clusterer = new KMeansPlusPlusClusterer<>(k, 1000);
			//
			List<CentroidCluster<DoublePoint>> clusters = clusterer.cluster(points);
			double wcss = calculateWCSS(clusters);
			//
			if(wcss < bestScore) {
				bestScore = wcss;
				bestClusters = clusters;
			} else {
				break;
			}
		}
		// Build the result as List<Set<Double>>
		List<Set<Double>> results = new ArrayList<>();
		// Each cluster becomes an insertion-ordered set of its one-dimensional values.
		for(Cluster<DoublePoint> cluster : bestClusters) {
			Set<Double> group = new LinkedHashSet<>();
			for(DoublePoint point : cluster.getPoints()) {
				group.add(point.getPoint()[0]);
			}
			results.add(group);
		}
		//
		return results;
	}

	// Helper method: Calculate WCSS (total within-cluster sum of squares)
	private static double calculateWCSS(List<CentroidCluster<DoublePoint>> clusters) {

		// The centroid is computed again from each cluster's points rather than taken from the
		// clusterer, and squared one-dimensional distances are summed.
		double sum = 0.0;
		for(Cluster<DoublePoint> cluster : clusters) {
			double[] center = calculateCentroid(cluster.getPoints());
			for(DoublePoint point : cluster.getPoints()) {
				double dist = Math.pow(point.getPoint()[0] - center[0], 2);
				sum += dist;
			}
		}
		return sum;
	}

	// Helper method: Calculate centroid of a set of DoublePoints
	private static double[] calculateCentroid(List<DoublePoint> points) {

		double sum = 0.0;
		for(DoublePoint point : points) {
			sum += point.getPoint()[0];
		}
		return new double[]{sum / points.size()};
	}
}
