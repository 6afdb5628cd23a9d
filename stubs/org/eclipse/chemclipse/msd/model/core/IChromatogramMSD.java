/*
 * Stand-in (stubs/): a chromatogram recorded with a MSD detector.
 */
package org.eclipse.chemclipse.msd.model.core;

import org.eclipse.chemclipse.model.core.IChromatogram;

public interface IChromatogramMSD extends IChromatogram {
}
