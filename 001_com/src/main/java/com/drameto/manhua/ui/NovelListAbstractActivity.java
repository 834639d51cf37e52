package com.drameto.manhua.ui;

import android.os.Message;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.drameto.manhua.adapter.KDBaseAdapter;
import com.drameto.manhua.adapter.NovelLatestRefreshAdapter;
import com.drameto.manhua.appprotocol.HttpUrlTypeNovelProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.beanv2.AppBeanUtils;
import com.drameto.manhua.beanv2.NovelBrief;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;
import com.drameto.manhua.utils.ObjectMaker;

import org.json.JSONArray;

/**
 * A novel list opened from the novel home's entries: the novels of one request in the given
 * adapter; a tapped novel opens its detail, a tapped latest chapter (NovelLatestRefreshAdapter)
 * the reader.
 */
public abstract class NovelListAbstractActivity extends StepActivity {

	protected ListView listView;
	protected KDBaseAdapter<NovelBrief> adapter;
	private HttpUrlTypeNovelProtocol protocol;

	protected abstract int titleRes();

	protected abstract URLPathMaker.URL_ENUM urlType();

	protected abstract String[] pathParams();

	protected abstract KDBaseAdapter<NovelBrief> createAdapter();

	@Override
	protected void initContentView() {
		setTitle(titleRes());
		listView = new ListView(this);
		setContentView(listView);
	}

	@Override
	protected void initData() {
		adapter = createAdapter();
		listView.setAdapter((BaseAdapter) adapter);
		protocol = new HttpUrlTypeNovelProtocol(this, urlType());
		protocol.setPathParam(pathParams());
		protocol.runProtocol(new JSONBaseProtocol.OnSuccessListener() {
			@Override
			public void onSuccess(Object data) {
				if (data instanceof JSONArray) {
					adapter.reLoad(ObjectMaker.convert2List((JSONArray) data, NovelBrief.class));
					adapter.notifyDataSetChanged();
				}
			}
		}, null);
	}

	@Override
	protected void handleMessage(Message msg) {
		if (msg.what == 4374) {
			AppBeanUtils.startNovelInstructionFromContext(this, msg.getData().getString("msg_bundle_key_novel_id"),
					msg.getData().getString("msg_bundle_key_novel_title"));
		} else if (msg.what == NovelLatestRefreshAdapter.MSG_WHAT_READ_LATEST) {
			AppBeanUtils.loadNovelChaptersAndOpen(this, msg.getData().getString(NovelLatestRefreshAdapter.MSG_BUNDLE_KEY_LATEST_CHAPTER_TITLE),
					msg.getData().getString(NovelLatestRefreshAdapter.MSG_BUNDLE_KEY_LATEST_WORK_ID),
					msg.getData().getString(NovelLatestRefreshAdapter.MSG_BUNDLE_KEY_LATEST_VOLUME_ID),
					msg.getData().getString(NovelLatestRefreshAdapter.MSG_BUNDLE_KEY_LATEST_CHAPTER_ID));
		}
	}

	@Override
	protected void cancelRequests() {
		if (protocol != null) protocol.cancelRequest();
	}
}
