package com.drameto.manhua.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.drameto.manhua.R;
import com.drameto.manhua.base.StepActivity;

/**
 * Full-screen pictures (extra "images", a String[] of network or local addresses), one a swipe,
 * starting at "show_position".
 */
public class ImagePagerActivity extends StepActivity {

	private ViewPager pager;
	private String[] images;

	@Override
	protected void initContentView() {
		pager = new ViewPager(this);
		pager.setId(R.id.image_pager);
		setContentView(pager);
	}

	@Override
	protected void initData() {
		images = getIntent().getStringArrayExtra("images");
		if (images == null) images = new String[0];
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return images.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(container.getContext());
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				Glide.with(ImagePagerActivity.this).load(images[position]).into(image);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setCurrentItem(getIntent().getIntExtra("show_position", 0));
	}
}
