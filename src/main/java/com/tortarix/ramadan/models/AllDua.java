/*
 * Mutable holder for one dua list entry: an int id, three title strings, two date strings and an
 * HWPath string, each read and written through a plain getter and setter. Strings stay null and
 * the id stays 0 until a setter runs, and no setter checks its input.
 */
package com.tortarix.ramadan.models;

public class AllDua {

    private int DuaId;
	private String Title;
	private String UrduTitle;
	private String RomanTitle;
	/**
	 * Both dates are kept as raw text; nothing here parses them or checks their format.
	 */
	private String TodayDate;
	private String RamadanDate;
	private String HWPath;


	public int getDuaId() {
		return DuaId;
	}
	public String getHWPath() {
		return HWPath;
	}



	public String getRamadanDate() {
		return RamadanDate;
	}



	public String getRomanTitle() {
		return RomanTitle;
	}



	public String getTitle() {
		return Title;
	}



	public String getTodayDate() {
		return TodayDate;
	}



	public String getUrduTitle() {
		return UrduTitle;
	}


	public void setDuaId(int duaId) {
		DuaId = duaId;
	}
	public void setHWPath(String hWPath) {
		HWPath = hWPath;
	}

	public void setRamadanDate(String ramadanDate) {
		RamadanDate = ramadanDate;
	}

	public void setRomanTitle(String romanTitle) {
		RomanTitle = romanTitle;
	}




	public void setTitle(String title) {
		Title = title;
	}



	public void setTodayDate(String todayDate) {
		TodayDate = todayDate;
	}



	public void setUrduTitle(String urduTitle) {
		UrduTitle = urduTitle;
	}


}
