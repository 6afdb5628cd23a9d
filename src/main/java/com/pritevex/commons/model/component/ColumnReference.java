package com.pritevex.commons.model.component;

import java.util.Objects;

import org.eclipse.chemclipse.support.model.SeparationColumnType;

/**
 * The retention data of a component on one chromatography column. The millisecond retention
 * times are transient and kept in step with the minutes by their setters, rounded to the
 * millisecond. Equality and hashing use only the name and the separation column type, so a
 * reference can be found again before its times and indices are set, and stays in its set when
 * they change.
 */
public class ColumnReference {

	private String name = "";
	private SeparationColumnType separationColumnType = SeparationColumnType.DEFAULT;
	private double retentionTimeMinutesTarget = 0;
	private double retentionTimeMinutesDelta = 0;
	private int retentionIndexTarget = 0;
	private int retentionIndexDelta = 0;
	private double areaPercent = 0;
	private transient int retentionTimeTarget = 0;
	private transient int retentionTimeDelta = 0;

	public String getName() {

		return name;
	}

	public void setName(String name) {

		this.name = name;
	}

	public SeparationColumnType getSeparationColumnType() {

		return separationColumnType;
	}

	public void setSeparationColumnType(SeparationColumnType separationColumnType) {

		this.separationColumnType = separationColumnType;
	}

	public double getRetentionTimeMinutesTarget() {

		return retentionTimeMinutesTarget;
	}

	public void setRetentionTimeMinutesTarget(double retentionTimeMinutesTarget) {

		this.retentionTimeMinutesTarget = retentionTimeMinutesTarget;
		this.retentionTimeTarget = (int)Math.round(retentionTimeMinutesTarget * (60d * 1000d));
	}

	public double getRetentionTimeMinutesDelta() {

		return retentionTimeMinutesDelta;
	}

	public void setRetentionTimeMinutesDelta(double retentionTimeMinutesDelta) {

		this.retentionTimeMinutesDelta = retentionTimeMinutesDelta;
		this.retentionTimeDelta = (int)Math.round(retentionTimeMinutesDelta * (60d * 1000d));
	}

	public int getRetentionTimeTarget() {

		return retentionTimeTarget;
	}

	public int getRetentionTimeDelta() {

		return retentionTimeDelta;
	}

	public int getRetentionIndexTarget() {

		return retentionIndexTarget;
	}

	public void setRetentionIndexTarget(int retentionIndexTarget) {

		this.retentionIndexTarget = retentionIndexTarget;
	}

	public int getRetentionIndexDelta() {

		return retentionIndexDelta;
	}

	public void setRetentionIndexDelta(int retentionIndexDelta) {

		this.retentionIndexDelta = retentionIndexDelta;
	}

	public double getAreaPercent() {

		return areaPercent;
	}

	public void setAreaPercent(double areaPercent) {

		this.areaPercent = areaPercent;
	}

	@Override
	public int hashCode() {

		return Objects.hash(name, separationColumnType);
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
		ColumnReference other = (ColumnReference)obj;
		return Objects.equals(name, other.name) && separationColumnType == other.separationColumnType;
	}
}
