package com.pritevex.commons.model.component;

import java.util.ArrayList;
import java.util.List;

/**
 * The scans of one chromatogram, in ascending retention time.
 */
public class ChromatogramProfile {

	private List<ProfileScan> profileScans = new ArrayList<>();

	public List<ProfileScan> getProfileScans() {

		return profileScans;
	}
}
