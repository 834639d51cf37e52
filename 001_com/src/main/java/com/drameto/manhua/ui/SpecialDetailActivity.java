package com.drameto.manhua.ui;

import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.adapter.SpecialDetailBottomCartoonAdapter;
import com.drameto.manhua.appprotocol.HttpUrlTypeSpecialProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.apputils.SubScribeManager;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.beanv2.AppBeanUtils;
import com.drameto.manhua.beanv2.CommicBrief;
import com.drameto.manhua.protocolbase.CACHEOPR;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;
import com.drameto.manhua.utils.ObjectMaker;

import org.json.JSONObject;

/**
 * A special (intent_extra_special_id / intent_extra_special_title): its description and comics;
 * a comic opens its detail, its subscribe button subscribes it, the bottom button opens the
 * special's comments.
 */
public class SpecialDetailActivity extends StepActivity {

	private TextView txt_description, txt_comments;
	private ListView list_cartoons;
	private SpecialDetailBottomCartoonAdapter mAdapter;
	private HttpUrlTypeSpecialProtocol mDetailProtocol;
	private SubScribeManager mScribeManager;
	private String specialId;

	@Override
	protected void createContent() {
		setContentView(R.layout.activity_special_detail);
	}

	@Override
	protected void findViews() {
		specialId = getIntent().getStringExtra("intent_extra_special_id");
		((TextView) findViewById(R.id.txt_title)).setText(getIntent().getStringExtra("intent_extra_special_title"));
		txt_description = (TextView) findViewById(R.id.txt_description);
		txt_comments = (TextView) findViewById(R.id.txt_comments);
		list_cartoons = (ListView) findViewById(R.id.list_cartoons);
	}

	@Override
	protected void initData() {
		mScribeManager = new SubScribeManager(getActivity());
		mAdapter = new SpecialDetailBottomCartoonAdapter(getActivity(), getDefaultHandler());
		list_cartoons.setAdapter(mAdapter);
		mDetailProtocol = new HttpUrlTypeSpecialProtocol(getActivity(), URLPathMaker.URL_ENUM.HttpUrlTypeSpecialDetails);
		mDetailProtocol.setPathParam(specialId);
		mDetailProtocol.runProtocol(null, null, CACHEOPR.PAIR_ONELISTEN_WEB_PRIORITY, new JSONBaseProtocol.OnSuccessListener() {
			@Override
			public void onSuccess(Object response) {
				if (response instanceof JSONObject) {
					JSONObject detail = (JSONObject) response;
					txt_description.setText(detail.optString("description"));
					mAdapter.reLoad(ObjectMaker.convert2List(detail.optJSONArray("comics"), CommicBrief.class));
					mAdapter.notifyDataSetChanged();
				}
			}
		}, new JSONBaseProtocol.OnFailedListener() {
			@Override
			public void onFailed(Object response) {
			}
		});
	}

	@Override
	protected void setListener() {
		txt_comments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppBeanUtils.startSpecialCommentList(getActivity(), specialId, AppBeanUtils.CategoryType.CARTOON_SPECIAL, false);
			}
		});
	}

	@Override
	protected void handleMessage(Message msg) {
		String id = msg.getData().getString("msg_bundle_key_commic_id");
		String title = msg.getData().getString("msg_bundle_key_commic_title");
		if (msg.what == 4370) {
			AppBeanUtils.startCartoonInstruction(getActivity(), id, title);
		} else if (msg.what == SpecialDetailBottomCartoonAdapter.MSG_WHAT_SUBSCRIBE) {
			mScribeManager.addCartoon(new SubScribeManager.OnOprationComplete() {
				@Override
				public void onSuccess() {
					mScribeManager.showSubscribeSuccessHint();
				}

				@Override
				public void onFailed() {
					mScribeManager.showSubscribeFailedHint();
				}
			}, id);
		}
	}

	@Override
	protected void cancelRequests() {
		if (mDetailProtocol != null)
			mDetailProtocol.cancelRequest();
	}
}
