package com.drameto.manhua.ui;

import com.drameto.manhua.R;
import com.drameto.manhua.adapter.KDBaseAdapter;
import com.drameto.manhua.adapter.NovelRankIndexAdapter;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.beanv2.NovelBrief;

/**
 * 排行 list of the novel home's entry bar.
 */
public class NovelRankListActivity extends NovelListAbstractActivity {

	@Override
	protected int titleRes() {
		return R.string.appui2_novel_rank;
	}

	@Override
	protected URLPathMaker.URL_ENUM urlType() {
		return URLPathMaker.URL_ENUM.HttpUrlTypeNovelRankSearch;
	}

	@Override
	protected String[] pathParams() {
		return new String[]{"0", "0", "0"};
	}

	@Override
	protected KDBaseAdapter<NovelBrief> createAdapter() {
		return new NovelRankIndexAdapter(this, getDefaultHandler(), NovelRankIndexAdapter.ADAPTER_RANK_TYPE.RANK_OPULARITY);
	}
}
