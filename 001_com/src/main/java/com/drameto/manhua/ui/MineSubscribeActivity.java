package com.drameto.manhua.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.adapter.SubScribeAdapter;
import com.drameto.manhua.appprotocol.HttpUrlTypeUserCenterProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.apputils.SubScribeManager;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.beanv2.AppBeanUtils;
import com.drameto.manhua.beanv2.SubScribeBrief;
import com.drameto.manhua.protocolbase.CACHEOPR;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;
import com.drameto.manhua.utils.ObjectMaker;

import org.json.JSONArray;

import java.util.List;

/**
 * The user's subscriptions (intent_extra_uid), comics for intent_extra_type "0", novels for "1";
 * a click opens the work's detail. The list is read again each time the screen shows.
 */
public class MineSubscribeActivity extends StepActivity {

	private GridView grid_subscribe;
	private TextView txt_empty;
	private SubScribeAdapter mAdapter;
	private HttpUrlTypeUserCenterProtocol mSubscribeProtocol;
	private boolean novel;
	private String uid;

	@Override
	protected void createContent() {
		setContentView(R.layout.activity_mine_subscribe);
	}

	@Override
	protected void findViews() {
		((TextView) findViewById(R.id.txt_title)).setText(R.string.appui1_subscribe_title);
		grid_subscribe = (GridView) findViewById(R.id.grid_subscribe);
		txt_empty = (TextView) findViewById(R.id.txt_empty);
	}

	@Override
	protected void initData() {
		novel = "1".equals(getIntent().getStringExtra("intent_extra_type"));
		uid = getIntent().getStringExtra("intent_extra_uid");
		mAdapter = new SubScribeAdapter(getActivity(), getDefaultHandler(), getResources().getDisplayMetrics().widthPixels);
		grid_subscribe.setAdapter(mAdapter);
		mSubscribeProtocol = new HttpUrlTypeUserCenterProtocol(getActivity(), URLPathMaker.URL_ENUM.HttpUrlTypeUserCenterMySubscribe);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadData();
	}

	private void loadData() {
		Bundle info = new Bundle();
		info.putString("uid", uid);
		info.putString("type", novel ? SubScribeManager.NOVEL : SubScribeManager.CARTOON);
		mSubscribeProtocol.runProtocol(null, info, CACHEOPR.PAIR_ONELISTEN_WEB_PRIORITY, new JSONBaseProtocol.OnSuccessListener() {
			@Override
			public void onSuccess(Object response) {
				List<SubScribeBrief> briefs = ObjectMaker.convert2List(
						response instanceof JSONArray ? (JSONArray) response : null, SubScribeBrief.class);
				for (SubScribeBrief brief : briefs)
					brief.setTag(786, false);
				mAdapter.reLoad(briefs);
				mAdapter.notifyDataSetChanged();
				txt_empty.setVisibility(briefs.isEmpty() ? View.VISIBLE : View.GONE);
			}
		}, new JSONBaseProtocol.OnFailedListener() {
			@Override
			public void onFailed(Object response) {
				txt_empty.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	protected void handleMessage(Message msg) {
		if (msg.what == SubScribeAdapter.MSG_WHAT_ONITEM_CLICK) {
			String id = msg.getData().getString(SubScribeAdapter.MSG_BUNDLE_KEY_SUB_ID);
			String title = msg.getData().getString(SubScribeAdapter.MSG_BUNDLE_KEY_SUB_TITLE);
			if (novel) {
				AppBeanUtils.startNovelInstruction(getActivity(), id, title);
			} else {
				AppBeanUtils.startCartoonInstruction(getActivity(), id, title);
			}
		}
	}

	@Override
	protected void cancelRequests() {
		if (mSubscribeProtocol != null)
			mSubscribeProtocol.cancelRequest();
	}
}
