// Stand-in for the Baidu map SDK's SuggestionSearchOption.
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {
	String keyword;
	String city;

	public SuggestionSearchOption keyword(String keyword) {
		this.keyword = keyword;
		return this;
	}

	/** 城市 (not a filter here) */
	public SuggestionSearchOption city(String city) {
		this.city = city;
		return this;
	}
}
