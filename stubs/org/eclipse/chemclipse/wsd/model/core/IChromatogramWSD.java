/*
 * Stand-in (stubs/): a chromatogram recorded with a WSD detector.
 */
package org.eclipse.chemclipse.wsd.model.core;

import org.eclipse.chemclipse.model.core.IChromatogram;

public interface IChromatogramWSD extends IChromatogram {
}
