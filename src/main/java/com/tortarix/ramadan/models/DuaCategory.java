/*
 * Holds one dua category: an Integer id, a title, and DuaIds kept as a single String instead of a
 * collection, which this class never parses.
 */
package com.tortarix.ramadan.models;

public class DuaCategory {

    /**
     * Boxed Integer, so it is null until set, and unboxing it into an int while null throws
     * NullPointerException.
     */
    private Integer CatID;
	private String Title;
	private String DuaIds;



	public Integer getCatID() {
		return CatID;
	}



	public String getDuaIds() {
		return DuaIds;
	}



	public String getTitle() {
		return Title;
	}



	public void setCatID(Integer catID) {
		CatID = catID;
	}



	public void setDuaIds(String duaIds) {
		DuaIds = duaIds;
	}



	public void setTitle(String title) {
		Title = title;
	}


}
