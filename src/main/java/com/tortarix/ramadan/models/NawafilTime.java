/*
 * Holds one day's set of nawafil times as five Strings: a date plus four named times. Values are
 * stored as given; nothing parses them, orders them or checks them against the date.
 */
package com.tortarix.ramadan.models;

public class NawafilTime {

    /**
     * A String field named Date; it has no connection to java.util.Date.
     */
    private String Date;
	private String Tahajjud;
	private String Ishraq;
	private String Chast;
	private String Awwabin;


    public String getAwwabin() {
		return Awwabin;
	}

	public String getChast() {
		return Chast;
	}



	public String getDate() {
		return Date;
	}



	public String getIshraq() {
		return Ishraq;
	}



	public String getTahajjud() {
		return Tahajjud;
	}

	public void setAwwabin(String awwabin) {
		Awwabin = awwabin;
	}
	public void setChast(String chast) {
		Chast = chast;
	}
	public void setDate(String date) {
		Date = date;
	}

	public void setIshraq(String ishraq) {
		Ishraq = ishraq;
	}


	public void setTahajjud(String tahajjud) {
		Tahajjud = tahajjud;
	}

}
