package cj.mobile.ad.supply.reward;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cj.mobile.CJRewardVideo;
import cj.mobile.listener.CJRewardListener;

import org.json.JSONObject;

/**
 * Plays the library's own reward video ("sup"): shows the ad's title; closing it gives the reward.
 */
public class SupplyVideoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CJRewardListener listener = CJRewardVideo.getInstance().wrappedListener;
        String requestId = getIntent().getStringExtra("requestId");
        JSONObject bean;
        try {
            bean = new JSONObject(getIntent().getStringExtra("bean"));
        } catch (Exception e) {
            bean = new JSONObject();
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(bean.optString("title"));
        title.setOnClickListener(v -> listener.onClick());
        Button close = new Button(this);
        close.setText("关闭");
        close.setOnClickListener(v -> {
            listener.onReward(requestId);
            listener.onVideoEnd();
            listener.onClose();
            finish();
        });
        root.addView(title);
        root.addView(close);
        setContentView(root);
        listener.onShow();
        listener.onVideoStart();
    }
}
