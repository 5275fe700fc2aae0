/*
 * Holds a naat khwan entry: an int id, names in two forms and an int NaatCount, with plain
 * accessors.
 */
package com.tortarix.ramadan.models;

public class NaatKhuwan {

    private int NaatkhwanID;
	private String NaatKhwanName;
	private String NaatKhwanNameUrdu;
	/**
	 * Stored as given and never recomputed from any list, so it can drift from the actual number
	 * of items.
	 */
	private int NaatCount;

	public int getNaatCount() {
		return NaatCount;
	}



	public String getNaatKhwanName() {
		return NaatKhwanName;
	}

	public String getNaatKhwanNameUrdu() {
		return NaatKhwanNameUrdu;
	}



	public int getNaatkhwanID() {
		return NaatkhwanID;
	}

	public void setNaatCount(int naatCount) {
		NaatCount = naatCount;
	}

	public void setNaatKhwanName(String naatKhwanName) {
		NaatKhwanName = naatKhwanName;
	}

	public void setNaatKhwanNameUrdu(String naatKhwanNameUrdu) {
		NaatKhwanNameUrdu = naatKhwanNameUrdu;
	}





	public void setNaatkhwanID(int naatkhwanID) {
		NaatkhwanID = naatkhwanID;
	}

	/**
	 * Returns only the name, so views that render items through toString, such as an ArrayAdapter,
	 * show the name. When the name is unset this returns null.
	 */
	@Override
	public String toString() {
		return NaatKhwanName;
	}
}
