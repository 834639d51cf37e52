// Stand-in for the TopOn ad SDK (com.anythink): native ad loader; the loaded ad's view is a placeholder
// that calls back when clicked.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.anythink.core.api.ATAdListener;
import com.anythink.core.api.ATLoad;

import java.util.Map;

public class ATNative {
    private final Context context;
    private final String placementId;
    private final ATAdListener listener;

    public ATNative(Context context, String placementId, ATAdListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void makeAdRequest() {
        ATLoad.answer(placementId, listener);
    }

    public View getAdView() {
        TextView view = new TextView(context);
        view.setText("tk native " + placementId);
        view.setOnClickListener(v -> listener.onAdClick());
        return view;
    }
}
