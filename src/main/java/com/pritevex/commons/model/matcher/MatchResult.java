/*
 * Holds the four similarity scores from one comparison of an unknown and a reference series, plus
 * the modification that produced the compared reference when one is recorded. Scores start at 0.0,
 * which is also what SignalsMatcher.run leaves when either side is empty. The modification stays
 * null unless set. MatchResultComparator orders these objects by the four scores in a fixed
 * priority, and the matcher uses that order to pick the best candidate shift.
 */
package com.pritevex.commons.model.matcher;

public class MatchResult {

	private double matchFactorClassic = 0.0d;
	private double matchFactorClassicReverse = 0.0d;
	private double matchFactorIntersection = 0.0d;
	private double matchFactorIntersectionReverse = 0.0d;
	/**
	 * Null until a caller sets it; optimizeReference sets it on each candidate so the winning
	 * result carries the shift to reapply.
	 */
	private Modification modification = null;

	public double getMatchFactorClassic() {

		return matchFactorClassic;
	}

	public void setMatchFactorClassic(double matchFactorClassic) {

		this.matchFactorClassic = matchFactorClassic;
	}

	public double getMatchFactorClassicReverse() {

		return matchFactorClassicReverse;
	}

	public void setMatchFactorClassicReverse(double matchFactorClassicReverse) {

		this.matchFactorClassicReverse = matchFactorClassicReverse;
	}

	public double getMatchFactorIntersection() {

		return matchFactorIntersection;
	}

	public void setMatchFactorIntersection(double matchFactorIntersection) {

		this.matchFactorIntersection = matchFactorIntersection;
	}

	public double getMatchFactorIntersectionReverse() {

		return matchFactorIntersectionReverse;
	}

	public void setMatchFactorIntersectionReverse(double matchFactorIntersectionReverse) {

		this.matchFactorIntersectionReverse = matchFactorIntersectionReverse;
	}

	public Modification getModification() {

		return modification;
	}

	public void setModification(Modification modification) {

		this.modification = modification;
	}

	@Override
	public String toString() {

		return "MatchResult [matchFactorClassic=" + matchFactorClassic + ", matchFactorClassicReverse=" + matchFactorClassicReverse + ", matchFactorIntersection=" + matchFactorIntersection + ", matchFactorIntersectionReverse=" + matchFactorIntersectionReverse + ", modification=" + modification + "]";
	}
}
