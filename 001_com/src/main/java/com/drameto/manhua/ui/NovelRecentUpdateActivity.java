package com.drameto.manhua.ui;

import com.drameto.manhua.R;
import com.drameto.manhua.adapter.KDBaseAdapter;
import com.drameto.manhua.adapter.NovelLatestRefreshAdapter;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.beanv2.NovelBrief;

/**
 * 最新更新 list of the novel home's entry bar.
 */
public class NovelRecentUpdateActivity extends NovelListAbstractActivity {

	@Override
	protected int titleRes() {
		return R.string.appui2_novel_recent_update;
	}

	@Override
	protected URLPathMaker.URL_ENUM urlType() {
		return URLPathMaker.URL_ENUM.HttpUrlTypeNovelRecentUpdate;
	}

	@Override
	protected String[] pathParams() {
		return new String[]{"0"};
	}

	@Override
	protected KDBaseAdapter<NovelBrief> createAdapter() {
		return new NovelLatestRefreshAdapter(this, getDefaultHandler());
	}
}
