package com.drameto.manhua.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Banner that pages through images with a title line, turning to the next page every few seconds.
 * The listener loads each image and gets the clicks; a prior-click listener takes the clicks of one
 * chosen position instead.
 */
public class ImageCycleView extends FrameLayout {

	public interface OnItemListener {
		void onItemClick(int id, View view);

		void displayImage(String url, ImageView componentView);
	}

	public interface OnPageChangedListener {
		void onPgeSelected(int index);
	}

	public interface ImagePriorClickListener {
		int getPriorPosition();

		void onImageClick(int recommendBriefsIndex, View imageView);
	}

	private static final long CYCLE_DELAY = 4000;

	private final ViewPager mPager;
	private final TextView mTitleView;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private ArrayList<String> mUrls = new ArrayList<String>();
	private ArrayList<String> mTitles = new ArrayList<String>();
	private OnItemListener mItemListener;
	private OnPageChangedListener mPageChangedListener;
	private ImagePriorClickListener mPriorClickListener;
	private boolean mCycling;

	private final Runnable mCycleTask = new Runnable() {
		@Override
		public void run() {
			if (mUrls.size() > 1) {
				mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mUrls.size(), true);
			}
			if (mCycling)
				mHandler.postDelayed(this, CYCLE_DELAY);
		}
	};

	public ImageCycleView(Context context) {
		this(context, null);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPager = new ViewPager(context);
		addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mTitleView = new TextView(context);
		mTitleView.setTextColor(Color.WHITE);
		mTitleView.setBackgroundColor(0x66000000);
		int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
		mTitleView.setPadding(pad * 2, pad, pad * 2, pad);
		mTitleView.setSingleLine(true);
		addView(mTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showTitle(position);
				if (mPageChangedListener != null)
					mPageChangedListener.onPgeSelected(position);
			}
		});
	}

	public void setImageResources(ArrayList<String> urls, ArrayList<String> titles, OnItemListener listener) {
		mUrls = urls;
		mTitles = titles;
		mItemListener = listener;
		mPager.setAdapter(new CyclePagerAdapter());
		showTitle(0);
	}

	private void showTitle(int position) {
		mTitleView.setText(position < mTitles.size() ? mTitles.get(position) : "");
	}

	public void setOnPageChangeListener(OnPageChangedListener listener) {
		mPageChangedListener = listener;
	}

	public void setPriorClickListener(ImagePriorClickListener listener) {
		mPriorClickListener = listener;
	}

	public void startImageCycle() {
		mHandler.removeCallbacks(mCycleTask);
		mCycling = true;
		mHandler.postDelayed(mCycleTask, CYCLE_DELAY);
	}

	@Override
	protected void onDetachedFromWindow() {
		mCycling = false;
		mHandler.removeCallbacks(mCycleTask);
		super.onDetachedFromWindow();
	}

	private class CyclePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			final ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mPriorClickListener != null && mPriorClickListener.getPriorPosition() == position) {
						mPriorClickListener.onImageClick(position, v);
					} else if (mItemListener != null) {
						mItemListener.onItemClick(position, v);
					}
				}
			});
			container.addView(imageView);
			if (mItemListener != null)
				mItemListener.displayImage(mUrls.get(position), imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
