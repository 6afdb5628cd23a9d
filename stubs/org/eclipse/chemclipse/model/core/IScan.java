/*
 * Stand-in (stubs/): a scan of a chromatogram.
 */
package org.eclipse.chemclipse.model.core;

public interface IScan {

	int getRetentionTime();

	float getRetentionIndex();

	float getTotalSignal();
}
