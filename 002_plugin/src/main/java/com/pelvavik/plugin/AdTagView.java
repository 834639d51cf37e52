package com.pelvavik.plugin;

import android.content.Context;
import android.widget.TextView;

/**
 * 广告标识
 */
public class AdTagView extends TextView {
    public AdTagView(Context context) {
        super(context);
        setText("广告");
    }
}
