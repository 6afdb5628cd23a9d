/*
 * Stand-in (stubs/): a chromatogram recorded with a VSD detector.
 */
package org.eclipse.chemclipse.vsd.model.core;

import org.eclipse.chemclipse.model.core.IChromatogram;

public interface IChromatogramVSD extends IChromatogram {
}
