package com.drameto.manhua.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.appprotocol.HttpUrlTypeUserCenterProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;

import org.json.JSONObject;

/**
 * Another user's page (extra intent_extra_uid): the nickname from the user center and the entry
 * to the user's comments.
 */
public class HisPageActivity extends StepActivity {

	private String uid;
	private TextView nameView;
	private TextView commentsView;
	private HttpUrlTypeUserCenterProtocol protocol;

	@Override
	protected void initContentView() {
		uid = getIntent().getStringExtra("intent_extra_uid");
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		nameView = new TextView(this);
		nameView.setId(R.id.his_page_name);
		nameView.setPadding(24, 16, 24, 16);
		commentsView = new TextView(this);
		commentsView.setId(R.id.his_page_comments);
		commentsView.setPadding(24, 16, 24, 16);
		commentsView.setText(R.string.comment_comment_his);
		root.addView(nameView);
		root.addView(commentsView);
		setContentView(root);
	}

	@Override
	protected void initData() {
		protocol = new HttpUrlTypeUserCenterProtocol(this, URLPathMaker.URL_ENUM.HttpUrlTypeUserCenterUserInfo);
		protocol.setPathParam(uid);
		protocol.runProtocol(new JSONBaseProtocol.OnSuccessListener() {
			@Override
			public void onSuccess(Object data) {
				if (data instanceof JSONObject) {
					nameView.setText(((JSONObject) data).optString("nickname"));
				}
			}
		}, null);
	}

	@Override
	protected void setListener() {
		commentsView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HisPageActivity.this, MineCommentActivity.class);
				intent.putExtra(MineCommentActivity.INTENT_EXTRA_UID, uid);
				intent.putExtra(MineCommentActivity.INTENT_EXTRA_COMMENT_TYPE, "0");
				intent.putExtra(MineCommentActivity.INTENT_EXTRA_COMMENT_VERSION, 1);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void cancelRequests() {
		if (protocol != null) protocol.cancelRequest();
	}
}
