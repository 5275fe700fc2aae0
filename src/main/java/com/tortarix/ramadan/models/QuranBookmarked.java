/*
 * Mutable bookmark record mixing identity, reading position and display settings: ten int fields
 * and three name Strings, each with a plain getter and setter. The int fields start at 0 and the
 * Strings at null. No setter checks ranges or relations between fields, so callers must write a
 * consistent set themselves. For example, StartCounter 5 with EndCounter 2 is stored as given.
 */
package com.tortarix.ramadan.models;

public class QuranBookmarked {

    /**
     * Defaults to 0 until setBookmarkID runs, so an unset record carries id 0.
     */
    private int BookmarkID;
	private int SoratNo;
	private String SurahNameEnglish;
	/**
	 * StartCounter and EndCounter are independent ints; nothing here enforces that the start is
	 * not after the end.
	 */
	private int StartCounter;
	private int EndCounter;
	private String ParaName;
	private String SurahName;
	/**
	 * ScrollPosition and RvPosition are both plain ints saved as given and never clamped to any
	 * list size.
	 */
	private int ScrollPosition;
	/**
	 * Translation, WhichWise, Extra and Font are int codes whose meaning is not defined in this
	 * class; it stores and returns them unchanged.
	 */
	private int Translation;
	private int WhichWise;
	private int RvPosition;
	private int Extra;
	private int Font;

	public int getBookmarkID() {
		return BookmarkID;
	}
    /**
     * Accessors follow alphabetical order by field name, with setWhichWise placed last.
     */
    public int getEndCounter() {
		return EndCounter;
	}
    public int getExtra() {
		return Extra;
	}
    public int getFont() {
		return Font;
	}
    public String getParaName() {
		return ParaName;
	}
    public int getRvPosition() {
		return RvPosition;
	}
    public int getScrollPosition() {
		return ScrollPosition;
	}
    public int getSoratNo() {
		return SoratNo;
	}
    public int getStartCounter() {
		return StartCounter;
	}
    public String getSurahName() {
		return SurahName;
	}
    public String getSurahNameEnglish() {
		return SurahNameEnglish;
	}
    public int getTranslation() {
		return Translation;
	}
    public int getWhichWise() {
		return WhichWise;
	}
    public void setBookmarkID(int bookmarkID) {
		BookmarkID = bookmarkID;
	}
    public void setEndCounter(int endCounter) {
		EndCounter = endCounter;
	}
    public void setExtra(int extra) {
		Extra = extra;
	}
    public void setFont(int font) {
		Font = font;
	}
    public void setParaName(String paraName) {
		ParaName = paraName;
	}
    public void setRvPosition(int rvPosition) {
		RvPosition = rvPosition;
	}
    public void setScrollPosition(int scrollPosition) {
		ScrollPosition = scrollPosition;
	}

    public void setSoratNo(int soratNo) {
		SoratNo = soratNo;
	}
    public void setStartCounter(int startCounter) {
		StartCounter = startCounter;
	}
    public void setSurahName(String surahName) {
		SurahName = surahName;
	}
    public void setSurahNameEnglish(String surahNameEnglish) {
		SurahNameEnglish = surahNameEnglish;
	}
    public void setTranslation(int translation) {
		Translation = translation;
	}

	public void setWhichWise(int whichWise) {
		WhichWise = whichWise;
	}
}
