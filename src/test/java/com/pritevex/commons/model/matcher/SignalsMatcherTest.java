/*
 * Exercises SignalsMatcher, MatchResultComparator and the modifications and normalization of
 * Signals. Each Signals object is built from key and intensity pairs, and every expected value is
 * worked out from those pairs.
 */
package com.pritevex.commons.model.matcher;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class SignalsMatcherTest {

	@Test
	void matchesSignals() {

		MatchResult matchResult = new SignalsMatcher().run(signals(10, 1, 12, 1), signals(10, 1, 11, 1, 12, 1));
		// Keys 10 and 12 are shared, giving a dot product of 2 over norms √2 and √3, hence 2/√6.
		assertEquals(2 / Math.sqrt(6), matchResult.getMatchFactorClassic(), 1.0e-9);
		// On the shared keys alone the two inputs agree, so the intersection factor is 1.
		assertEquals(1.0d, matchResult.getMatchFactorIntersection(), 1.0e-9);
		MatchResult matchResultEmpty = new SignalsMatcher().run(signals(10, 1), new Signals());
		// With an empty second input, all four factors come out as zero.
		assertEquals(0.0d, matchResultEmpty.getMatchFactorClassic() + matchResultEmpty.getMatchFactorClassicReverse() + matchResultEmpty.getMatchFactorIntersection() + matchResultEmpty.getMatchFactorIntersectionReverse());
	}

	@Test
	void optimizesTheReference() {

		Signals reference = signals(12, 100, 14, 50, 17, 20);
		// The reference is the sample with every key raised by 2. One global shift of -2 therefore
		// gives a perfect match, and it is recorded on the reference.
		MatchResult matchResult = new SignalsMatcher().optimize(signals(10, 100, 12, 50, 15, 20), reference, true, 2, true, 0);
		assertEquals(1.0d, matchResult.getMatchFactorClassic(), 1.0e-9);
		assertEquals(1, reference.getModifications().size());
		assertEquals(-1, reference.getModifications().get(0).getIndex());
		assertEquals(-2, reference.getModifications().get(0).getShift());
	}

	@Test
	void sortsDescendingWithTiesBrokenByTheReverseFactor() {

		MatchResult low = matchResult(0.5d, 0.9d);
		MatchResult tieLow = matchResult(0.8d, 0.1d);
		MatchResult tieHigh = matchResult(0.8d, 0.2d);
		List<MatchResult> matchResults = new ArrayList<>(List.of(low, tieLow, tieHigh));
		matchResults.sort(new MatchResultComparator(true));
		// Both 0.8 results sort ahead of 0.5, and the tie between them goes to the higher reverse
		// factor, 0.2.
		assertEquals(List.of(tieHigh, tieLow, low), matchResults);
	}

	@Test
	void appliesConstrainedShiftsAndNormalizes() {

		Signals signals = signals(10, 50, 11, 25);
		signals.apply(modification(0, 1, true)); // 10 may not reach its neighbour at 11
		assertEquals(List.of(10, 11), signals.getKeys());
		// Index 1 picks the second-highest intensity, key 11. Moving it to 13 passes no neighbour,
		// so the shift is applied.
		signals.apply(modification(1, 2, true));
		assertEquals(List.of(10, 13), signals.getKeys());
		signals.normalize();
		// Normalizing scales the highest intensity to 100, so 25 doubles to 50.
		assertEquals(100.0d, signals.get(10));
		assertEquals(50.0d, signals.get(13));
	}

	private Signals signals(double... pairs) {

		Signals signals = new Signals();
		for(int i = 0; i < pairs.length; i += 2) {
			signals.add((int)pairs[i], pairs[i + 1]);
		}
		return signals;
	}

	private Modification modification(int index, int shift, boolean constrainShift) {

		Modification modification = new Modification();
		modification.setIndex(index);
		modification.setShift(shift);
		modification.setConstrainShift(constrainShift);
		return modification;
	}

	private MatchResult matchResult(double classic, double classicReverse) {

		MatchResult matchResult = new MatchResult();
		matchResult.setMatchFactorClassic(classic);
		matchResult.setMatchFactorClassicReverse(classicReverse);
		return matchResult;
	}
}
