/*
 * Scores how well a reference series matches an unknown one, and can greedily shift the reference
 * to raise that score. run computes four cosine similarities: over the dense x range of the first
 * argument, and over its own keys only, each in both directions. optimize can first try
 * whole-series shifts within ±deltaComplete. It then tries shifts within ±deltaSpecific for each
 * intensity rank, each time applying the best candidate by MatchResultComparator to the passed-in
 * reference, which is thus modified in place.
 */
package com.pritevex.commons.model.matcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.math3.exception.DimensionMismatchException;
import org.apache.commons.math3.exception.MathArithmeticException;
import org.apache.commons.math3.linear.ArrayRealVector;

public class SignalsMatcher {

	public MatchResult run(Signals signalsUnknown, Signals signalsReference) {

		MatchResult matchResult = new MatchResult();
		// If either side is empty, all four scores stay 0.0.
		if(!signalsUnknown.isEmpty() && !signalsReference.isEmpty()) {
			matchResult.setMatchFactorClassic(calculateMatchClassic(signalsUnknown, signalsReference));
			matchResult.setMatchFactorClassicReverse(calculateMatchClassic(signalsReference, signalsUnknown));
			matchResult.setMatchFactorIntersection(calculateMatchIntersection(signalsUnknown, signalsReference));
			matchResult.setMatchFactorIntersectionReverse(calculateMatchIntersection(signalsReference, signalsUnknown));
		}
		return matchResult;
	}

	public MatchResult optimize(Signals signalsUnknown, Signals signalsReference, boolean preOptimize, int deltaComplete, boolean constrainShift, int deltaSpecific) {

		initializeReference(signalsUnknown, signalsReference);
		if(preOptimize) {
			optimizeReference(signalsUnknown, signalsReference, -1, deltaComplete, false);
		}
		// Shifts never change the point count, so reading the size once still visits each rank
		// from 0 to size-1.
		int size = signalsReference.size();
		for(int i = 0; i < size; i++) {
			// Each rank is tried against the reference as already changed by earlier ranks, so the
			// order of ranks affects the outcome.
			optimizeReference(signalsUnknown, signalsReference, i, deltaSpecific, constrainShift);
		}
		return run(signalsUnknown, signalsReference);
	}

	private void initializeReference(Signals signalsUnknown, Signals signalsReference) {

		// This modification has shift 0, which Signals.apply returns from without changing the
		// series or recording anything.
		Modification modification = new Modification();
		modification.setIndex(-1);
		modification.setShift(0);
		modification.setConstrainShift(true);
		//
		Signals signals = signalsReference.makeDeepCopy();
		MatchResult matchResult = run(signalsUnknown, signals.apply(modification));
		matchResult.setModification(modification);
		//
		signalsReference.apply(modification);
	}

	private void optimizeReference(Signals signalsUnknown, Signals signalsReference, int index, int delta, boolean constrainShift) {

		// MatchResult does not override equals or hashCode, so each candidate gets its own entry
		// even when the scores are equal.
		Map<MatchResult, Signals> signalsMap = new HashMap<>();
		//
		for(int i = -delta; i <= delta; i++) {
			if(i != 0) {
				Modification modification = new Modification();
				modification.setIndex(index);
				modification.setShift(i);
				modification.setConstrainShift(constrainShift);
				//
				Signals signals = signalsReference.makeDeepCopy();
				MatchResult matchResult = run(signalsUnknown, signals.apply(modification));
				matchResult.setModification(modification);
				signalsMap.put(matchResult, signals);
			}
		}
		//
		if(!signalsMap.isEmpty()) {
			List<MatchResult> matchResults = new ArrayList<>(signalsMap.keySet());
			Collections.sort(matchResults, new MatchResultComparator(true));
			/*
			 * Get the best match result.
			 * Apply the modifications to the reference .
			 */
			Modification modification = matchResults.get(0).getModification();
			signalsReference.apply(modification);
		}
	}

	/**
	 * Compares densely over every integer x from the first argument's min to its max, filling gaps
	 * with 0; unknown keys 3 and 5 give vectors of length 3 at x = 3, 4 and 5. Reference points
	 * outside that range are ignored.
	 */
	private double calculateMatchClassic(Signals signalsUnknown, Signals signalsReference) {

		int min = signalsUnknown.getMinX();
		int max = signalsUnknown.getMaxX();
		int size = max - min + 1;
		double[] unknown = new double[size];
		double[] reference = new double[size];
		for(int i = 0; i < size; i++) {
			int x = i + min;
			unknown[i] = signalsUnknown.get(x);
			reference[i] = signalsReference.get(x);
		}
		ArrayRealVector vectorUnknown = new ArrayRealVector(unknown);
		ArrayRealVector vectorReference = new ArrayRealVector(reference);
		return calculateCosine(vectorUnknown, vectorReference);
	}

	/**
	 * Compares only at the first argument's own keys, so gaps between its points and reference
	 * points elsewhere do not count.
	 */
	private double calculateMatchIntersection(Signals signalsUnknown, Signals signalsReference) {

		List<Integer> xValues = signalsUnknown.getKeys();
		int size = xValues.size();
		double[] unknown = new double[size];
		double[] reference = new double[size];
		int index = 0;
		for(int x : xValues) {
			unknown[index] = signalsUnknown.get(x);
			reference[index] = signalsReference.get(x);
			index++;
		}
		ArrayRealVector vectorUnknown = new ArrayRealVector(unknown);
		ArrayRealVector vectorReference = new ArrayRealVector(reference);
		return calculateCosine(vectorUnknown, vectorReference);
	}

	/**
	 * If the intensities are all zeros, the cosine will trigger a MathArithmeticException.
	 * In that case, 0 is returned.
	 * If the size is not equal, it will trigger a DimensionMismatchException.
	 * In that case, 0 is returned.
	 * Otherwise the normal cosine is returned.
	 * 
	 * @param vectorUnknown
	 * @param vectorReference
	 * @return double
	 */
	private double calculateCosine(ArrayRealVector vectorUnknown, ArrayRealVector vectorReference) {

		try {
			// Cosine is the dot product over the product of the norms; with the non-negative
			// intensities Signals stores, it lies between 0 and 1.
			return vectorUnknown.cosine(vectorReference);
		} catch(MathArithmeticException | DimensionMismatchException e) {
			return 0.0d;
		}
	}
}
