/*
 * Plain holder pairing a day string with that day's log text; both fields start null, and toString
 * prints them as they are.
 */
package com.zaldefen.lan.entity;

public class DayLog {
	protected String dayTime;
	protected String dayLog;
	
	public String getDayLog() {
		return dayLog;
	}
	public String getDayTime() {
		return dayTime;
	}
	public void setDayLog(String dayLog) {
		this.dayLog = dayLog;
	}
	public void setDayTime(String dayTime) {
		this.dayTime = dayTime;
	}
	
	@Override
	public String toString() {
		return "DayLog [dayTime=" + dayTime + ", dayLog=" + dayLog + "]";
	}
	
}
