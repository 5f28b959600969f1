/*
 * Holds the parsed ad entries in two lists, banner and full screen. The getters return the live
 * lists, and AddRoid adds to them directly while parsing.
 */
package com.my.staticadd.introduction;

import java.util.ArrayList;
import java.util.List;

public class AddMap {

	private List<Values> bannerAdd = new ArrayList<Values>();

	private List<Values> fullAdd = new ArrayList<Values>();

	public List<Values> getBannerAdd() {
		return bannerAdd;
	}

	public List<Values> getFullAdd() {
		return fullAdd;
	}

	public void setBannerAdd(List<Values> bannerAdd) {
		this.bannerAdd = bannerAdd;
	}

	public void setFullAdd(List<Values> fullAdd) {
		this.fullAdd = fullAdd;
	}

}
