/*
 * Stores a sparse series of positive intensities keyed by integer x in a sorted map, and records
 * each non-zero shift applied to it. apply either moves the whole series (negative index) or moves
 * the points holding the index-th largest intensity. normalize rescales the series so its largest
 * value becomes 100. Absent x values read as 0, and min/max x fall back to 0 when empty, which the
 * matcher relies on when building vectors.
 */
package com.pritevex.commons.model.matcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Signals {

	private static final Double MAX_INTENSITY = 100.0d;
	//
	private TreeMap<Integer, Double> signals = new TreeMap<>();
	/**
	 * Only apply appends here, and only for non-zero shifts; makeDeepCopy does not carry this list
	 * over.
	 */
	private List<Modification> modifications = new ArrayList<>();

	public Signals makeDeepCopy() {

		Signals signalsCopy = new Signals();
		for(int key : signals.keySet()) {
			signalsCopy.add(key, signals.get(key));
		}
		return signalsCopy;
	}

	public void normalize() {

		if(!signals.isEmpty()) {
			// Double.MIN_VALUE is the smallest positive double, not the most negative; since add
			// stores only positive values, the real maximum always exceeds it.
			double maxY = Double.MIN_VALUE;
			for(int key : signals.keySet()) {
				maxY = Math.max(maxY, signals.get(key));
			}
			//
			if(maxY > 0) {
				// A maximum of 50 gives a factor of 2.0, so a point at 20 becomes 40 and the peak
				// becomes 100.
				double factor = MAX_INTENSITY / maxY;
				/*
				 * Normalize
				 */
				TreeMap<Integer, Double> update = new TreeMap<>();
				for(int key : signals.keySet()) {
					update.put(key, (factor * signals.get(key)));
				}
				signals = update;
			}
		}
	}

	public List<Modification> getModifications() {

		return modifications;
	}

	/**
	 * Returns this so the call can be nested inside run; a shift of 0 leaves both the series and
	 * the history untouched.
	 */
	public Signals apply(Modification modification) {

		int shift = modification.getShift();
		if(shift != 0) {
			int index = modification.getIndex();
			// A negative index shifts every x; otherwise index is a rank in the intensity-sorted
			// list, 0 being the largest.
			if(index < 0) {
				/*
				 * Shift X
				 */
				shift(shift);
			} else {
				/*
				 * Shift T
				 */
				if(index < signals.size()) {
					/*
					 * First, get a sorted list of signals.
					 * e.g., 100, 80, 70, 50 ...
					 */
					List<Double> intensities = new ArrayList<>();
					// Groups x values by intensity, so all points sharing the chosen intensity are
					// shifted together.
					Map<Double, List<Integer>> intensityMap = new HashMap<>();
					for(int key : signals.keySet()) {
						double intensity = signals.get(key);
						intensities.add(intensity);
						List<Integer> valuesX = intensityMap.get(intensity);
						if(valuesX == null) {
							valuesX = new ArrayList<>();
							intensityMap.put(intensity, valuesX);
						}
						valuesX.add(key);
					}
					// Sorted descending; with intensities 100, 80, 80, 50, index 1 and index 2
					// both pick 80 and so the same pair of x values.
					Collections.sort(intensities, (i1, i2) -> Double.compare(i2, i1));
					/*
					 * Secondly, choose the next signal of the sorted list.
					 */
					double intensity = intensities.get(index);
					List<Integer> valuesX = intensityMap.get(intensity);
					/*
					 * Thirdly, check constraints and apply the shift.
					 */
					boolean constrainShift = modification.isConstrainShift();
					if(valuesX != null) {
						for(int x : valuesX) {
							/*
							 * Apply the shift?
							 */
							int xShifted = x + shift;
							boolean applyShift = false;
							// With the constraint, a point may not reach or pass its neighbour:
							// with points at 10 and 12, shifting 12 by -2 gives 10, which is not
							// greater than 10, so the point stays; a shift of -1 moves it to 11.
							if(constrainShift) {
								if(shift < 0) {
									/*
									 * xShifted <= lowerKey
									 */
									Integer xLower = signals.lowerKey(x);
									if(xLower == null || xShifted > xLower) {
										applyShift = true;
									}
								} else {
									/*
									 * xShifted >= higherKey
									 */
									Integer xHigher = signals.higherKey(x);
									if(xHigher == null || xShifted < xHigher) {
										applyShift = true;
									}
								}
							} else {
								applyShift = true;
							}
							/*
							 * Apply the shift?
							 */
							if(applyShift && !signals.containsKey(xShifted)) {
								/*
								 * Do the shift
								 */
								signals.remove(x);
								// Reached only when the target x is free, so no existing intensity
								// is overwritten and the point count stays the same.
								signals.put(xShifted, intensity);
							}
						}
					}
				}
			}
			// Recorded even when index is beyond the series size and nothing moved.
			modifications.add(modification);
		}
		return this;
	}

	public void add(int x, double y) {

		// Zero and negative intensities are discarded, so the map holds only positive values.
		if(y > 0.0d) {
			signals.put(x, y);
		}
	}

	public void remove(int x) {

		signals.remove(x);
	}

	public double get(int x) {

		// A missing x reads as 0, which lets the matcher compare series whose keys differ.
		return signals.getOrDefault(x, 0.0d);
	}

	public double getSum() {

		return signals.values().stream().mapToDouble(f -> f).sum();
	}

	public int size() {

		return signals.size();
	}

	public boolean isEmpty() {

		return signals.isEmpty();
	}

	public List<Integer> getKeys() {

		List<Integer> keys = new ArrayList<>(signals.keySet());
		Collections.sort(keys);
		return keys;
	}

	public int getMinX() {

		return getValueX(true);
	}

	public int getMaxX() {

		return getValueX(false);
	}

	private int getValueX(boolean min) {

		// An empty series reports 0 for both ends.
		if(signals.isEmpty()) {
			return 0;
		} else {
			return (min) ? signals.firstKey() : signals.lastKey();
		}
	}

	/**
	 * Builds a new map so all keys move at once; a shift of +3 moves keys 10 and 12 to 13 and 15.
	 */
	private Signals shift(int shift) {

		if(shift != 0) {
			TreeMap<Integer, Double> update = new TreeMap<>();
			for(int key : signals.keySet()) {
				update.put(key + shift, signals.get(key));
			}
			this.signals = update;
		}
		return this;
	}
}
