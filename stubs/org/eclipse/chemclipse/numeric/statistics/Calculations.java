/*
 * Stand-in (stubs/): statistics, handed on to commons-math3.
 */
package org.eclipse.chemclipse.numeric.statistics;

import org.apache.commons.math3.stat.StatUtils;

public class Calculations {

	public static double getMean(double[] values) {

		return StatUtils.mean(values);
	}
}
