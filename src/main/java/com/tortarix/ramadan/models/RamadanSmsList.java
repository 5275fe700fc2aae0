/*
 * Holds one SMS entry: an int SMSID, defaulting to 0, and its SMSText String.
 */
package com.tortarix.ramadan.models;

public class RamadanSmsList {

    private int SMSID;
	private String SMSText;


	public int getSMSID() {
		return SMSID;
	}


	public String getSMSText() {
		return SMSText;
	}


	/**
	 * Replaces the stored id with whatever int is given, without any range check.
	 */
	public void setSMSID(int smsId) {
		SMSID = smsId;
	}


	public void setSMSText(String smsText) {
		SMSText = smsText;
	}


}
