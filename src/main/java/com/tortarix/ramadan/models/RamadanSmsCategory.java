/*
 * Holds one SMS category as an int id, defaulting to 0, and a category name String.
 */
package com.tortarix.ramadan.models;

public class RamadanSmsCategory {

    /**
     * An int with no null state, so an unset id reads as 0.
     */
    private int CatID;
	private String Category;


	public int getCatID() {
		return CatID;
	}


	public String getCategory() {
		return Category;
	}


	public void setCatID(int catID) {
		CatID = catID;
	}


	public void setCategory(String category) {
		Category = category;
	}


}
