package com.drameto.manhua.base;

import android.graphics.Bitmap;

/** Callbacks of the reader's helpers. */
public interface MyOnClick {

	/** A picture has been loaded. */
	interface bitmap {
		void get(Bitmap bitmap);
	}

	/** An item / direction was chosen. */
	interface position {
		void OnClick(int position);
	}
}
