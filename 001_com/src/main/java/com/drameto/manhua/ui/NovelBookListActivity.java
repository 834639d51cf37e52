package com.drameto.manhua.ui;

import android.os.Message;

import com.drameto.manhua.R;
import com.drameto.manhua.adapter.KDBaseAdapter;
import com.drameto.manhua.adapter.NovelBriefInfoAdapter;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.beanv2.AppBeanUtils;
import com.drameto.manhua.beanv2.NovelBrief;

/**
 * 书单 list of the novel home's entry bar; a tapped book list opens its description (type "1": novels).
 */
public class NovelBookListActivity extends NovelListAbstractActivity {

	@Override
	protected int titleRes() {
		return R.string.appui2_novel_book_list;
	}

	@Override
	protected URLPathMaker.URL_ENUM urlType() {
		return URLPathMaker.URL_ENUM.HttpUrlTypeNovelBookList;
	}

	@Override
	protected String[] pathParams() {
		return new String[]{"0"};
	}

	@Override
	protected KDBaseAdapter<NovelBrief> createAdapter() {
		return new NovelBriefInfoAdapter(this, getDefaultHandler());
	}

	@Override
	protected void handleMessage(Message msg) {
		if (msg.what == 4374) {
			AppBeanUtils.startBookListDescription(this, "1", msg.getData().getString("msg_bundle_key_novel_id"),
					msg.getData().getString("msg_bundle_key_novel_title"));
		}
	}
}
