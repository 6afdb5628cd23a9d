/*
 * Stand-in (stubs/): a chromatogram recorded with a CSD detector.
 */
package org.eclipse.chemclipse.csd.model.core;

import org.eclipse.chemclipse.model.core.IChromatogram;

public interface IChromatogramCSD extends IChromatogram {
}
