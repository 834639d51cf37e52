package com.obvenix.adlib;

import android.content.Context;
import android.net.Uri;

import java.io.File;

final class UriUtils {
    private UriUtils() {
    }

    static Uri getUri(Context context, File file) {
        return Uri.fromFile(file);
    }
}
