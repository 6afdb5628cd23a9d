/*
 * Stand-in (stubs/): CAS registry numbers.
 */
package org.eclipse.chemclipse.model.cas;

public class CasSupport {

	/**
	 * Regroups the digits as ...-NN-N, e.g. "50000" gives "50-00-0". Text with fewer than five
	 * digits is returned trimmed.
	 */
	public static String format(String casNumber) {

		String digits = casNumber.replaceAll("\\D", "");
		if(digits.length() < 5) {
			return casNumber.trim();
		}
		int length = digits.length();
		return digits.substring(0, length - 3) + "-" + digits.substring(length - 3, length - 1) + "-" + digits.substring(length - 1);
	}
}
