package com.tortarix.ramadan.models;

/**
 * One news item. The no-argument constructor leaves every field null.
 */
public class GetLatestNews {


	/**
	 * Holds the headline; the name string is kept because the accessors depend on it.
	 */
	String string;
	String desc;
	String image;
	String time;
	String link;
	String source;
	public GetLatestNews(){
		
	}
	
	/**
	 * Arguments are stored in the order given, so the caller must match headline, desc, image,
	 * time, link and source positions.
	 */
	public GetLatestNews (String string,String desc,String image,String time,String link,String source){
		this.string=string;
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

	public String getString() {
		return string;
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

	public void setString(String string) {
		this.string = string;
	}
	public void setTime(String time) {
		this.time = time;
	}

}
