/*
 * Stand-in (stubs/): carries the result of a processing step.
 */
package org.eclipse.chemclipse.processing.core;

public interface IProcessingInfo<T> {

	T getProcessingResult();
}
