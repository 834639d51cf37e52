package com.drameto.manhua.ui;

import com.drameto.manhua.R;
import com.drameto.manhua.adapter.KDBaseAdapter;
import com.drameto.manhua.adapter.NovelBriefInfoAdapter;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.beanv2.NovelBrief;

/**
 * 分类 list of the novel home's entry bar.
 */
public class NovelClassifyActivity extends NovelListAbstractActivity {

	@Override
	protected int titleRes() {
		return R.string.appui2_novel_classify;
	}

	@Override
	protected URLPathMaker.URL_ENUM urlType() {
		return URLPathMaker.URL_ENUM.HttpUrlTypeNovelClassifySearch;
	}

	@Override
	protected String[] pathParams() {
		return new String[]{"0", "0", "0", "0"};
	}

	@Override
	protected KDBaseAdapter<NovelBrief> createAdapter() {
		return new NovelBriefInfoAdapter(this, getDefaultHandler());
	}
}
