package com.drameto.manhua.ui.news.tab;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.drameto.manhua.adapter.NewsNewsAdapter;
import com.drameto.manhua.appprotocol.HttpUrlTypeNewsProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.base.StepFragment;
import com.drameto.manhua.beanv2.AppBeanUtils;
import com.drameto.manhua.beanv2.NewsInfo;
import com.drameto.manhua.protocolbase.CACHEOPR;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;
import com.drameto.manhua.utils.ObjectMaker;

import org.json.JSONArray;

/**
 * One news tab (arguments "nameStr", "ids" = the tag id): the articles of that tag; a tapped
 * article opens the news detail.
 */
public class NewsTabFragment extends StepFragment {

	protected Context hostContext;
	protected ListView listView;
	protected NewsNewsAdapter adapter;
	private HttpUrlTypeNewsProtocol listProtocol;

	public void setHostContext(Context context) {
		this.hostContext = context;
	}

	@Override
	protected View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new ListView(getActivity());
		return listView;
	}

	/** path of the article list request: the tag, then the page */
	protected String[] listPath() {
		return new String[]{String.valueOf(getArguments().getInt("ids")), "0"};
	}

	@Override
	protected void initData() {
		adapter = new NewsNewsAdapter(getActivity(), getDefaultHandler());
		listView.setAdapter(adapter);
		listProtocol = new HttpUrlTypeNewsProtocol(getActivity(), URLPathMaker.URL_ENUM.HttpUrlTypeNewsList);
		listProtocol.setPathParam(listPath());
		listProtocol.runProtocol(null, null, CACHEOPR.PAIR, new JSONBaseProtocol.OnSuccessListener() {
			@Override
			public void onSuccess(Object data) {
				if (data instanceof JSONArray && adapter != null) {
					adapter.reLoad(ObjectMaker.convert2List((JSONArray) data, NewsInfo.class));
					adapter.notifyDataSetChanged();
				}
			}
		}, null);
	}

	@Override
	protected void onHandleMessage(Message msg) {
		if (msg.what == NewsNewsAdapter.MSG_WHAT_ONITEM_CLICK) {
			Bundle b = msg.getData();
			AppBeanUtils.startNewsDetails(getActivity(), b.getString(NewsNewsAdapter.MSG_BUNDLE_KEY_ID),
					b.getString(NewsNewsAdapter.MSG_BUNDLE_KEY_TITLE), b.getString(NewsNewsAdapter.MSG_BUNDLE_KEY_COVER),
					b.getString(NewsNewsAdapter.MSG_BUNDLE_KEY_IS_FOREIGN), b.getString(NewsNewsAdapter.MSG_BUNDLE_KEY_PAGE_URL),
					b.getInt(NewsNewsAdapter.MSG_BUNDLE_KEY_COMMENT_AMOUNT), b.getInt(NewsNewsAdapter.MSG_BUNDLE_KEY_PRAISE_AMOUNT));
		} else if (msg.what == NewsNewsAdapter.MSG_WHAT_AUTHOR_PAGE) {
			AppBeanUtils.startHisPage(getActivity(), msg.getData().getString(NewsNewsAdapter.MSG_BUNDLE_KEY_UID));
		}
	}

	@Override
	public void free() {
		if (listProtocol != null) listProtocol.cancelRequest();
	}
}
