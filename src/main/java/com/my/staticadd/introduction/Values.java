package com.my.staticadd.introduction;

/** One ad: its id and its image or link address. */
public class Values {

	/**
	 * Both fields are null until set.
	 */
	private String addId;

	private String addUrl;

	public String getAddId() {
		return addId;
	}

	public void setAddId(String addId) {
		this.addId = addId;
	}

	public String getAddUrl() {
		return addUrl;
	}

	public void setAddUrl(String addUrl) {
		this.addUrl = addUrl;
	}

}
