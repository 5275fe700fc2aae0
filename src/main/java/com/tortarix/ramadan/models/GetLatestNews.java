/*
 * Mutable news item made of six Strings, built either empty or from all six at once, with plain
 * accessors for each.
 */
package com.tortarix.ramadan.models;

public class GetLatestNews {


	/**
	 * The headline.
	 */
	String headline;
	/**
	 * The fields have no access modifier, so classes in this package can read or write them
	 * directly without the accessors.
	 */
	String desc;
	String image;
	String time;
	String link;
	String source;
	/**
	 * Leaves every field null; values must then come from the setters.
	 */
	public GetLatestNews(){
		
	}
	
	/**
	 * Arguments are positional and all Strings, so swapping two of them still compiles and stores
	 * the values in the wrong fields.
	 */
	public GetLatestNews (String headline,String desc,String image,String time,String link,String source){
		this.headline=headline;
		this.desc=desc;
		this.image=image;
		this.time=time;
		this.link=link;
		this.source=source;
		
	}

	public String getDesc() {
		return desc;
	}

	public String getImage() {
		return image;
	}

	public String getLink() {
		return link;
	}

	public String getSource() {
		return source;
	}

	public String getHeadline() {
		return headline;
	}
	public String getTime() {
		return time;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setHeadline(String headline) {
		this.headline = headline;
	}
	public void setTime(String time) {
		this.time = time;
	}

}
