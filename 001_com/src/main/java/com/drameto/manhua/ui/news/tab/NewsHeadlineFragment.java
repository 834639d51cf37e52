package com.drameto.manhua.ui.news.tab;

/**
 * The local "recommend" tab (tag id -1): the articles of the whole site, newest first.
 */
public class NewsHeadlineFragment extends NewsTabFragment {

	@Override
	protected String[] listPath() {
		return new String[]{"0", "0"};
	}
}
