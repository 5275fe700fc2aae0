/*
 * Mutable holder for one dua's full detail: two int ids, the dua text in three languages, three
 * titles and a category name, each with a plain getter and setter. No field is derived from
 * another, and no setter checks its input.
 */
package com.tortarix.ramadan.models;

public class DuaDetail {

    /**
     * Defaults to 0 until setDuaId runs, so an unset object cannot be told apart from one whose id
     * really is 0.
     */
    private int DuaId;
	private String Title;
	/**
	 * The three dua texts are stored independently; a missing language stays null rather than
	 * falling back to another.
	 */
	private String DuaUrdu;
	private String DuaArabic;
	private String DuaEnglish;
	/**
	 * Category text and DcatID below are set separately, and nothing keeps the name and the id in
	 * agreement.
	 */
	private String Category;
	private String RomanTitle;
	private String UrduTitle;
	/**
	 * Int, unlike the boxed category id used elsewhere in this package, so an unset value reads as
	 * 0 instead of null.
	 */
	private int DcatID;


	public String getCategory() {
		return Category;
	}

	public int getDcatID() {
		return DcatID;
	}

	public String getDuaArabic() {
		return DuaArabic;
	}
	public String getDuaEnglish() {
		return DuaEnglish;
	}

	public int getDuaId() {
		return DuaId;
	}
	public String getDuaUrdu() {
		return DuaUrdu;
	}



	public String getRomanTitle() {
		return RomanTitle;
	}



	public String getTitle() {
		return Title;
	}



	public String getUrduTitle() {
		return UrduTitle;
	}

	public void setCategory(String category) {
		Category = category;
	}
	public void setDcatID(int dcatID) {
		DcatID = dcatID;
	}


	public void setDuaArabic(String duaArabic) {
		DuaArabic = duaArabic;
	}


	public void setDuaEnglish(String duaEnglish) {
		DuaEnglish = duaEnglish;
	}

	public void setDuaId(int duaId) {
		DuaId = duaId;
	}


	public void setDuaUrdu(String duaUrdu) {
		DuaUrdu = duaUrdu;
	}


	public void setRomanTitle(String romanTitle) {
		RomanTitle = romanTitle;
	}




	public void setTitle(String title) {
		Title = title;
	}



	public void setUrduTitle(String urduTitle) {
		UrduTitle = urduTitle;
	}


}
