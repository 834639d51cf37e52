package com.drameto.manhua.utils;

import android.content.Context;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

/** One named usage event with optional attributes, handed to the analytics client. */
public class EventTracker {
	private final CustomEvent event;

	public EventTracker(Context context, String name) {
		event = new CustomEvent(name);
	}

	public EventTracker put(String key, String value) {
		event.putCustomAttribute(key, value);
		return this;
	}

	public void commit() {
		Answers.getInstance().logCustom(event);
	}

	public void track() {
		commit();
	}
}
