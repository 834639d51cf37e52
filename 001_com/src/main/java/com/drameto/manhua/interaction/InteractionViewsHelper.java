package com.drameto.manhua.interaction;

import android.app.Activity;

import org.json.JSONObject;

/** Turns a viewpoint of the server into the text the bubble shows. */
public class InteractionViewsHelper {

	private final Activity activity;

	public InteractionViewsHelper(Activity activity) {
		this.activity = activity;
	}

	CharSequence text(JSONObject viewpoint) {
		int praise = viewpoint.optInt("num");
		String content = viewpoint.optString("content");
		return praise > 0 ? content + "  +" + praise : content;
	}
}
