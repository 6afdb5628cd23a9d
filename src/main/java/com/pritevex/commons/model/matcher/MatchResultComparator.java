/*
 * Orders MatchResult objects by classic score, then classic reverse, then intersection, then
 * intersection reverse. The order is ascending by default, or descending when constructed with
 * true. Descending order is reached by swapping the operands rather than negating the result, so
 * the tie cascade is the same in both directions.
 */
package com.pritevex.commons.model.matcher;

import java.util.Comparator;

public class MatchResultComparator implements Comparator<MatchResult> {

	private boolean descending = false;

	public MatchResultComparator() {
		this(false);
	}

	public MatchResultComparator(boolean descending) {

		this.descending = descending;
	}

	@Override
	public int compare(MatchResult result1, MatchResult result2) {

		// With descending set, a result scoring 0.9 compared to one scoring 0.7 yields -1, so the
		// 0.9 result sorts first.
		MatchResult matchResult1 = (descending) ? result2 : result1;
		MatchResult matchResult2 = (descending) ? result1 : result2;
		//
		int result = Double.compare(matchResult1.getMatchFactorClassic(), matchResult2.getMatchFactorClassic());
		// Each later score is consulted only on an exact tie of all earlier ones, so the classic
		// score dominates the ranking.
		if(result == 0) {
			result = Double.compare(matchResult1.getMatchFactorClassicReverse(), matchResult2.getMatchFactorClassicReverse());
			if(result == 0) {
				result = Double.compare(matchResult1.getMatchFactorIntersection(), matchResult2.getMatchFactorIntersection());
				if(result == 0) {
					result = Double.compare(matchResult1.getMatchFactorIntersectionReverse(), matchResult2.getMatchFactorIntersectionReverse());
				}
			}
		}
		//
		return result;
	}
}
