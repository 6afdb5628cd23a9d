/*
 * Stand-in (stubs/): carries the result of a processing step, null until one is set.
 */
package org.eclipse.chemclipse.processing.core;

public class ProcessingInfo<T> implements IProcessingInfo<T> {

	private T processingResult = null;

	@Override
	public T getProcessingResult() {

		return processingResult;
	}

	public void setProcessingResult(T processingResult) {

		this.processingResult = processingResult;
	}
}
