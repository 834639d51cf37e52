/*
 * ViewPager adapter that reuses page views from a pool instead of creating one per page. The
 * constructor fills the pool through initialView. instantiateItem takes a pooled view, lets
 * getView fill it for the position, tags it with the position under R.id.id01 and adds it to the
 * container. destroyItem finds the page by that tag and removes it. initialView runs from the
 * superclass constructor, before a subclass's own fields are set, so it must not rely on them.
 */
package com.drameto.manhua.adapter;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.drameto.manhua.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 复用页面视图的 ViewPager 适配器，页面按 position 标记。
 */
public abstract class MultiplexingNotPagerCacheInitailAdapter<T> extends PagerAdapter {

    /**
     * Set through setData or reLoad; null gives a count of zero.
     */
    protected List<T> mData;
    /**
     * Views waiting to be reused.
     */
    private List<View> initialViews = new ArrayList<View>();
    /**
     * Views now added to the container.
     */
    private Set<View> mPageViews = new HashSet<View>();// 维护已实例化的页面视图
    public static final int INIT_VIEWS_SIZE = 2; // 默认初始复用个数


    public MultiplexingNotPagerCacheInitailAdapter() {
        this(-1);
    }

    /**
     * @param size 复用个数，-1 时使用默认值
     */
    public MultiplexingNotPagerCacheInitailAdapter(int size) {
        // Example: the no-argument constructor passes -1, which gives 2 pooled views; 0 preloads
        // none, and the pool then fills on demand.
        size = size == -1 ? INIT_VIEWS_SIZE : size;
        View view = null;
        for (int i = 0; i < size; i++) {
            view = initialView();
            initialViews.add(view);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key.
        return view == object;
    }

    protected abstract View getView(View convertView, int position);

    protected abstract View initialView();

    private View getUnUsedView() {
        if (initialViews.size() == 0) {
            View view = initialView();
            initialViews.add(view);
        }
        // Takes the oldest pooled view first.
        return initialViews.remove(0);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(getUnUsedView(), position);
        // The tag is what getItemView matches in order to find the page again.
        view.setTag(R.id.id01, position);
        mPageViews.add(view);
        container.addView(view);
        return view;
    }

    public View getItemView(int position) {
        View view = null;
        for (View pageView : mPageViews) {
            // Linear scan over live pages.
            int mPosition = (Integer) pageView.getTag(R.id.id01);
            if (mPosition == position) {
                view = pageView;
                break;
            }
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = getItemView(position);
        if (view != null) {
            container.removeView(view);
            mPageViews.remove(view);
        }
        initialViews.add(view);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setData(List<T> data) {
        this.mData = data;
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        // No null check: this throws if mData was never set.
        return mData.get(position);
    }

    public void reLoad(List<T> appedList) {
        // Only swaps the reference; the caller must call notifyDataSetChanged.
        setData(appedList);
    }
}
