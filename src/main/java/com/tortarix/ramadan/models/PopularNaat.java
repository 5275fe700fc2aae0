/*
 * Holds one naat entry with its title, khwan name, path and two ids, and renders as its title.
 */
package com.tortarix.ramadan.models;

public class PopularNaat {

    /**
     * Both ids are Strings here, so they compare by text, whereas NaatKhuwan stores its id as an
     * int.
     */
    private String NaatKhwanID;
	private String NaatTitle;
	private String NaatKhwanName;
	private String NaatID;
    private String Path;
	public String getNaatKhwanID() {
		return NaatKhwanID;
	}



	public String getNaatKhwanName() {
		return NaatKhwanName;
	}



	public String getNaatTitle() {
		return NaatTitle;
	}





	public void setNaatKhwanID(String naatKhwanID) {
		NaatKhwanID = naatKhwanID;
	}

	public void setNaatKhwanName(String naatKhwanName) {
		NaatKhwanName = naatKhwanName;
	}

	public void setNaatTitle(String naatTitle) {
		NaatTitle = naatTitle;
	}

	public String getPath() {
		return Path;
	}

	public void setPath(String path) {
		Path = path;
	}

	public String getNaatID() {
		return NaatID;
	}

	public void setNaatID(String naatID) {
		NaatID = naatID;
	}

	/**
	 * Returns NaatTitle alone, so adapters that call toString show the title, or null when it is
	 * unset.
	 */
	@Override
	public String toString() {
		return NaatTitle;
	}
}
