/*
 * Holds a named matrix as a flat row-major double array plus row and column labels. The get method
 * checks bounds against the stored counts. Equality and hashing rest on the name alone.
 */
package com.pritevex.commons.model;

import java.util.Objects;

/**
 * The labeled matrix.
 * It wraps a one dimensional double[] and some label arrays.
 *
 */
public class LabeledMatrix {

	private String name = "";
	private int colNumber = 0;
	private int rowNumber = 0;
	private String[] colNames;
	private String[] rowNames;
	private double[] data;

	/**
	 * Stores the given arrays as passed and does not check that data holds rowNumber times
	 * colNumber values or that the label arrays match the counts.
	 */
	public LabeledMatrix(String name, int rowNumber, int colNumber, String[] rowNames, String[] colNames, double[] data) {

		this.name = name;
		this.rowNumber = rowNumber;
		this.colNumber = colNumber;
		this.rowNames = rowNames;
		this.colNames = colNames;
		this.data = data;
	}

	public String getName() {

		return name;
	}

	public int getColNumber() {

		return colNumber;
	}

	public int getRowNumber() {

		return rowNumber;
	}

	public String[] getColNames() {

		return colNames;
	}

	public String[] getRowNames() {

		return rowNames;
	}

	public double[] getData() {

		return data;
	}

	public double get(int row, int col) throws IllegalArgumentException {

		double out;
		if(row < rowNumber && col < colNumber && row >= 0 && col >= 0) {
			// Row-major offset: with 3 columns, row 1 and column 2 read index 1 * 3 + 2 = 5.
			out = data[row * colNumber + col];
		} else {
			throw new IllegalArgumentException();
		}
		return out;
	}

	@Override
	public int hashCode() {

		// Only the name is hashed, matching equals, so two matrices with the same name but
		// different data count as one in hash-based collections.
		return Objects.hash(name);
	}

	@Override
	public boolean equals(Object obj) {

		if(this == obj)
			return true;
		if(obj == null)
			return false;
		if(getClass() != obj.getClass())
			return false;
		LabeledMatrix other = (LabeledMatrix)obj;
		return Objects.equals(name, other.name);
	}

	@Override
	public String toString() {

		return "LabeledMatrix [name=" + name + "]";
	}
}
