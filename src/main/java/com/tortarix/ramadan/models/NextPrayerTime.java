/*
 * Holds one day's timetable: an int Condition, a sunrise time, five named prayer times and a date,
 * all stored as given with plain accessors.
 */
package com.tortarix.ramadan.models;

public class NextPrayerTime {

    /**
     * Stored unchanged and defaulting to 0; this class gives its values no meaning, so any reader
     * must agree with the code that sets it.
     */
    private int Condition;

    /**
     * Each time is kept as text and never parsed here, so comparing times or finding the next one
     * is left to callers.
     */
    private String SunriseTime;
	private String FajarTime;
	private String ZoharTime;
	private String AsarTime;
	private String MagribTime;
	private String IshaTime;
	/**
	 * A plain String, not java.util.Date; it defaults to null like every other text field here.
	 */
	private String Date;

	public int getCondition() {
		return Condition;
	}

	public String getAsarTime() {
		return AsarTime;
	}



	public String getDate() {
		return Date;
	}



	public String getFajarTime() {
		return FajarTime;
	}



	public String getIshaTime() {
		return IshaTime;
	}



	public String getMagribTime() {
		return MagribTime;
	}



	public String getSunriseTime() {
		return SunriseTime;
	}



	public String getZoharTime() {
		return ZoharTime;
	}

	public void setCondition(int condition) {
		Condition = condition;
	}



	public void setAsarTime(String asarTime) {
		AsarTime = asarTime;
	}
	
	/**
	 * Replaces the stored text without checking its format or relating it to the times above.
	 */
	public void setDate(String date) {
		Date = date;
	}



	public void setFajarTime(String fajarTime) {
		FajarTime = fajarTime;
	}



	public void setIshaTime(String ishaTime) {
		IshaTime = ishaTime;
	}



	public void setMagribTime(String magribTime) {
		MagribTime = magribTime;
	}



	public void setSunriseTime(String sunriseTime) {
		SunriseTime = sunriseTime;
	}



	public void setZoharTime(String zoharTime) {
		ZoharTime = zoharTime;
	}

}
