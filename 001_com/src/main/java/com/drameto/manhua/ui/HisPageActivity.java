package com.drameto.manhua.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.appprotocol.HttpUrlTypeUserCenterProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;
import com.drameto.manhua.uifragment.HisBookListFragment;

import org.json.JSONObject;

/**
 * Another user's page (extra intent_extra_uid): the nickname from the user center, the entry
 * to the user's comments and the user's book lists (HisBookListFragment).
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
		FrameLayout bookLists = new FrameLayout(this);
		bookLists.setId(R.id.his_page_booklists);
		root.addView(bookLists, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
	}

	@Override
	protected void initData() {
		Bundle args = new Bundle();
		args.putString(HisBookListFragment.INTENT_EXTRA_TYPE, "0");
		args.putString(HisBookListFragment.INTENT_EXTRA_OWNER_TYPE, "0");
		args.putString(HisBookListFragment.INTENT_EXTRA_UID, uid);
		HisBookListFragment fragment = new HisBookListFragment();
		fragment.setArguments(args);
		getSupportFragmentManager().beginTransaction().replace(R.id.his_page_booklists, fragment).commitNow();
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
