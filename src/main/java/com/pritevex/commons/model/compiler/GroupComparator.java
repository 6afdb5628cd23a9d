/*
 * Orders sets of doubles by their smallest element, with an empty set counting as 0.0; the
 * compiler uses it to sort clusters by lowest retention index.
 */
package com.pritevex.commons.model.compiler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public class GroupComparator implements Comparator<Set<Double>> {

	@Override
	public int compare(Set<Double> valueSet1, Set<Double> valueSet2) {

		return Double.compare(getFirstValueSorted(valueSet1), getFirstValueSorted(valueSet2));
	}

	private double getFirstValueSorted(Set<Double> valueSet) {

		if(valueSet.isEmpty()) {
			return 0.0d;
		}
		//
		List<Double> values = new ArrayList<>(valueSet);
		Collections.sort(values);
		return values.get(0);
	}
}
