/*
 * Collects LabeledMatrix objects in insertion order and hands back the backing list itself, so
 * changes to it change this holder.
 */
package com.pritevex.commons.model;

import java.util.ArrayList;

public class LabeledMatrices {

	private ArrayList<LabeledMatrix> matrices = new ArrayList<>();

	public void add(LabeledMatrix matrix) {

		matrices.add(matrix);
	}

	/**
	 * Returns the list of all matrices.
	 */
	public ArrayList<LabeledMatrix> getAll() {

		return matrices;
	}
}
