package com.drameto.manhua.base;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Row of tab views above a ViewPager: the adapter builds each tab and styles it selected or not;
 * a click on a tab turns the pager to it. The tabs share the given width evenly.
 */
public class PageIndicator extends HorizontalScrollView {

	public interface TabViewAdapter {
		int getCount();

		View createView(int position);

		void onTabUnselected(View view, int position);

		void onTabSelected(View view, int position);
	}

	private final LinearLayout mTabLayout;
	private final TabViewAdapter mAdapter;
	private int mSelected = -1;

	public PageIndicator(Context context, final ViewPager viewPager, TabViewAdapter adapter, int tabBackground,
			int selected, int width) {
		super(context);
		mAdapter = adapter;
		setHorizontalScrollBarEnabled(false);
		mTabLayout = new LinearLayout(context);
		addView(mTabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View tab = adapter.createView(i);
			if (tabBackground != 0)
				tab.setBackgroundResource(tabBackground);
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(position);
				}
			});
			mTabLayout.addView(tab, new LinearLayout.LayoutParams(count > 0 ? width / count : 0,
					LinearLayout.LayoutParams.MATCH_PARENT));
			adapter.onTabUnselected(tab, i);
		}
		onPageSelected(selected);
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
		if (position < 0 || position >= mTabLayout.getChildCount() || position == mSelected)
			return;
		if (mSelected >= 0)
			mAdapter.onTabUnselected(mTabLayout.getChildAt(mSelected), mSelected);
		mSelected = position;
		View tab = mTabLayout.getChildAt(position);
		mAdapter.onTabSelected(tab, position);
		smoothScrollTo(tab.getLeft(), 0);
	}
}
