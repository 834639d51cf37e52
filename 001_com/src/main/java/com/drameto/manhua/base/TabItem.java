package com.drameto.manhua.base;

import android.content.Intent;

/** One tab of a TabHostActivity: title, icon, background and the screen it shows. */
public class TabItem {
	private String title;
	private int icon;
	private int bg;
	private Intent intent;

	public TabItem(String title, int icon, int bg, Intent intent) {
		this.title = title;
		this.icon = icon;
		this.bg = bg;
		this.intent = intent;
	}

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}

	public int getBg() {
		return bg;
	}

	public Intent getIntent() {
		return intent;
	}
}
