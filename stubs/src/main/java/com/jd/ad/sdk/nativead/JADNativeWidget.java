// Stand-in for the JD ad SDK (JADYun) widgets for self-rendered ads (the shake hint view).
package com.jd.ad.sdk.nativead;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public class JADNativeWidget {
    public static View getShakeAnimationView(Context context) {
        TextView view = new TextView(context);
        view.setText("Shake");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.GRAY);
        return view;
    }
}
