package com.drameto.manhua.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Pager adapter over a list: subclasses build a page's view (newView) and rebind a live one
 * (updateView / updateImageView / notifyUpdateView); the live views are kept by position.
 */
public abstract class AbstractViewPagerAdapter<T> extends PagerAdapter {

	protected List<T> mData = new ArrayList<T>();
	private final SparseArray<View> views = new SparseArray<View>();

	public abstract View newView(int position);

	public void setData(List<T> data) {
		mData = data == null ? new ArrayList<T>() : data;
		notifyDataSetChanged();
	}

	public List<T> getData() {
		return mData;
	}

	public T getItem(int position) {
		return position >= 0 && position < mData.size() ? mData.get(position) : null;
	}

	public View getViewIn(int position) {
		return views.get(position);
	}

	public Set<View> getItemViews() {
		Set<View> set = new HashSet<View>();
		for (int i = 0; i < views.size(); i++) {
			set.add(views.valueAt(i));
		}
		return set;
	}

	public View updateView(View view, int position) {
		return view;
	}

	public View updateImageView(View view, int position) {
		return view;
	}

	public void notifyUpdateView(int position) {
		View view = getViewIn(position);
		if (view != null) updateView(view, position);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = newView(position);
		updateImageView(view, position);
		views.put(position, view);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		views.remove(position);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
