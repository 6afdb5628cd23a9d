package com.pritevex.commons.model.matcher;

/**
 * A shift of the signals: index -1 moves every x, otherwise index picks the index-th highest
 * intensity. With constrainShift, a signal may not reach or pass its neighbour.
 */
public class Modification {

	private int index = 0;
	private int shift = 0;
	private boolean constrainShift = false;

	public int getIndex() {

		return index;
	}

	public void setIndex(int index) {

		this.index = index;
	}

	public int getShift() {

		return shift;
	}

	public void setShift(int shift) {

		this.shift = shift;
	}

	public boolean isConstrainShift() {

		return constrainShift;
	}

	public void setConstrainShift(boolean constrainShift) {

		this.constrainShift = constrainShift;
	}

	@Override
	public String toString() {

		return "Modification [index=" + index + ", shift=" + shift + ", constrainShift=" + constrainShift + "]";
	}
}
