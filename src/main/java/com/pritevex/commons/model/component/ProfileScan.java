/*
 * Holds one point of a profile: a retention time, a retention index and an intensity, serialized
 * by Gson under the keys RT, RI and TS. The retention time is kept both in minutes and in whole
 * milliseconds, and each retention time setter updates both. Equality and hashing use only the
 * milliseconds.
 */
package com.pritevex.commons.model.component;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class ProfileScan {

	@SerializedName("RT")
	private double retentionTimeMinutes = 0;
	@SerializedName("RI")
	private double retentionIndex = 0;
	@SerializedName("TS")
	private double intensity = 0;
	/**
	 * Transient, so it is left out of the JSON, and only the two retention time setters assign it.
	 */
	private transient int retentionTime = 0;

	public double getRetentionTimeMinutes() {

		return retentionTimeMinutes;
	}

	public void setRetentionTimeMinutes(double retentionTimeMinutes) {

		this.retentionTimeMinutes = retentionTimeMinutes;
		// The cast truncates toward zero, so 1.5 minutes gives 90000 ms and 0.00001 minutes gives
		// 0 ms.
		this.retentionTime = (int)(retentionTimeMinutes * (60d * 1000d));
	}

	public int getRetentionTime() {

		return retentionTime;
	}

	public void setRetentionTime(int retentionTime) {

		this.retentionTime = retentionTime;
		// The reverse conversion, so 90000 ms gives 1.5 minutes.
		this.retentionTimeMinutes = retentionTime / (60d * 1000d);
	}

	public double getRetentionIndex() {

		return retentionIndex;
	}

	public void setRetentionIndex(double retentionIndex) {

		this.retentionIndex = retentionIndex;
	}

	public double getIntensity() {

		return intensity;
	}

	public void setIntensity(double intensity) {

		this.intensity = intensity;
	}

	@Override
	public int hashCode() {

		// This matches equals, so two scans that differ only in index or intensity are equal and
		// share a hash.
		return Objects.hash(retentionTime);
	}

	@Override
	public boolean equals(Object obj) {

		if(this == obj) {
			return true;
		}
		if(obj == null) {
			return false;
		}
		if(getClass() != obj.getClass()) {
			return false;
		}
		ProfileScan other = (ProfileScan)obj;
		if(retentionTime == other.retentionTime) {
			return true;
		}
		return false;
	}

	@Override
	public String toString() {

		return "ProfileScan [retentionTime=" + retentionTime + ", retentionIndex=" + retentionIndex + ", intensity=" + intensity + "]";
	}
}
