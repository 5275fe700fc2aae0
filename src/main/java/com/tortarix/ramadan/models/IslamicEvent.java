/*
 * Holds one event as four Strings: a date, an Arabic date, a title and an Urdu title. The dates
 * are plain text; nothing here parses them or relates one to the other.
 */
package com.tortarix.ramadan.models;

public class IslamicEvent {

    private String date;
	private String title;
    private String urdutitle;
    /**
     * Set only through setArabicdate; it is never derived from the date field.
     */
    private String arabicdate;

    public String getArabicdate() {
        return arabicdate;
    }

    public String getDate() {
		return date;
	}

	public String getTitle() {
		return title;
	}

    public String getUrdutitle() {
        return urdutitle;
    }

    public void setArabicdate(String arabicdate) {
        this.arabicdate = arabicdate;
    }

    public void setDate(String date){
		this.date = date;
	}

	public void setTitle(String title) {
		this.title = title;
	}

    public void setUrdutitle(String urdutitle) {
        this.urdutitle = urdutitle;
    }
}
