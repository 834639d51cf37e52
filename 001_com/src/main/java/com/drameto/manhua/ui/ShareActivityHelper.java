package com.drameto.manhua.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

/** Shares a page (title, description and link) through the system's share chooser. */
public class ShareActivityHelper {

	public static void share(Activity activity, String title, String imgUrl, String url, String desc, Bitmap thumb) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, (desc == null ? "" : desc + " ") + (url == null ? "" : url));
		activity.startActivity(Intent.createChooser(intent, title));
	}
}
