/*
 * Experience entry whose start and end are Calendars; the utc getters recompute milliseconds from
 * those Calendars on every call and overwrite the stored long.
 */
package com.calbenex.tongfayongren.entity;

import java.util.Calendar;

public class BaseExprienceEntity extends SimpleBaseEntity {
	// 开始时间
	private long startTime_utc;
	private long endTime_utc;

	/**
	 * Both Calendars are set to the moment of construction, so an untouched entry starts and ends
	 * at creation time.
	 */
	private Calendar StartTime = Calendar.getInstance();
	private Calendar EndTime = Calendar.getInstance();

	public BaseExprienceEntity() {

	}

	public long getStartTime_utc() {

		// Because this overwrites the field, a value passed to setStartTime_utc is never returned;
		// only changing StartTime changes the result.
		startTime_utc = StartTime.getTimeInMillis();
		return startTime_utc;
	}

	public void setStartTime_utc(long startTime_utc) {
		this.startTime_utc = startTime_utc;
	}

	public long getEndTime_utc() {

		endTime_utc = EndTime.getTimeInMillis();
		return endTime_utc;
	}

	public void setEndTime_utc(long endTime_utc) {
		this.endTime_utc = endTime_utc;
	}

	public Calendar getStartTime() {
		return StartTime;
	}

	/**
	 * Passing null here makes getStartTime_utc throw NullPointerException.
	 */
	public void setStartTime(Calendar startTime) {
		StartTime = startTime;
	}

	public Calendar getEndTime() {
		return EndTime;
	}

	public void setEndTime(Calendar endTime) {
		EndTime = endTime;
	}

}
