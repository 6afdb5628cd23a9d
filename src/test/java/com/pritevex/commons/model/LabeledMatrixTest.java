/*
 * Checks that LabeledMatrix reads its flat values row by row, and that it throws
 * IllegalArgumentException for any row or column outside its bounds.
 */
package com.pritevex.commons.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class LabeledMatrixTest {

	@Test
	void readsRowMajorWithinItsBounds() {

		LabeledMatrix matrix = new LabeledMatrix("M", 2, 3, new String[]{"r1", "r2"}, new String[]{"c1", "c2", "c3"}, new double[]{1, 2, 3, 4, 5, 6});
		// In a 3-column matrix, row 1, column 2 is offset 1*3+2 = 5, which holds the value 6.
		assertEquals(6.0d, matrix.get(1, 2));
		assertEquals(3.0d, matrix.get(0, 2));
		assertThrows(IllegalArgumentException.class, () -> matrix.get(0, 3));
		assertThrows(IllegalArgumentException.class, () -> matrix.get(2, 0));
		assertThrows(IllegalArgumentException.class, () -> matrix.get(-1, 0));
	}
}
