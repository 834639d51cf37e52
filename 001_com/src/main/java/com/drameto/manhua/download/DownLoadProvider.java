package com.drameto.manhua.download;

import android.net.Uri;

/**
 * The address the download changes are announced under (NotifyChangedHelper's uris are below it),
 * for screens that observe all of them.
 */
public class DownLoadProvider {

	public static final Uri CONTENT_URI = Uri.parse("content://download.example:2222");
}
