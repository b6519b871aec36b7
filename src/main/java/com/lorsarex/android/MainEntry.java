package com.lorsarex.android;

class MainEntry {
	final MainActivity activity;

	public MainEntry(MainActivity activity,int icon,String text) {
		super();
		this.activity = activity;
		this.count=icon;
		this.title = text;
	}

	int count;

	String title;
}
