/*
 * Pairs an icon resource id with a title for one main-screen entry.
 */
package com.lorsarex.android;

class MainEntry {
	final MainActivity activity;

	public MainEntry(MainActivity activity,int icon,String text) {
		super();
		this.activity = activity;
		this.icon=icon;
		this.title = text;
	}

	int icon;

	String title;
}
