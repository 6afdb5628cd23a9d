/*
 * Stand-in (stubs/): the shape of a peak: its maximum and its range (ms).
 */
package org.eclipse.chemclipse.model.core;

public interface IPeakModel {

	IScan getPeakMaximum();

	int getStartRetentionTime();

	int getStopRetentionTime();
}
