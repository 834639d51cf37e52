package com.drameto.manhua.ui.news.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * The row of news tab titles: a tap shows that page, and the page shown marks its title and is
 * scrolled into view.
 */
public class ViewPagerIndicator extends LinearLayout {

	private static final int COLOR_NORMAL = Color.parseColor("#FF666666");
	private static final int COLOR_SELECTED = Color.parseColor("#FF3A9AE0");

	public ViewPagerIndicator(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public ViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setTabItemTitles(List<String> titles) {
		removeAllViews();
		if (titles == null) return;
		for (String title : titles) {
			TextView tab = new TextView(getContext());
			tab.setText(title);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(24, 12, 24, 12);
			tab.setTextColor(COLOR_NORMAL);
			addView(tab);
		}
	}

	public void bind(final ViewPager viewPager, final BounceScrollView scrollView, int position) {
		for (int i = 0; i < getChildCount(); i++) {
			final int page = i;
			getChildAt(i).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(page);
				}
			});
		}
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int page) {
				select(page, scrollView);
			}
		});
		viewPager.setCurrentItem(position);
		select(position, scrollView);
	}

	private void select(int page, BounceScrollView scrollView) {
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(i == page ? COLOR_SELECTED : COLOR_NORMAL);
		}
		if (page < getChildCount() && scrollView != null) {
			scrollView.smoothScrollTo(getChildAt(page).getLeft(), 0);
		}
	}
}
