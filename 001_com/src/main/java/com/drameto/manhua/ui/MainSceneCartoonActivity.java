/*
 * Builds a comic home screen in code: a white title bar with a tab strip and a search button sits
 * above a ViewPager of five fragment pages. createContent installs the layout from
 * buildContentLayout, and that method fills the viewPager, tabIndicator, searchButton and
 * gameButton fields. initData and initListeners read those fields, so they need createContent to
 * have run first. initData attaches CartoonPagerAdapter and forwards pager scroll and selection
 * events to the PageIndicator, which restyles tabs through tabAdapter. Back key-ups go first to a
 * lazily created BackKeyHandler.
 */
package com.drameto.manhua.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.base.BaseFragment;
import com.drameto.manhua.base.PageIndicator;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.device.BackKeyHandler;
import com.drameto.manhua.ui.game.activity.GameMainActivity;
import com.drameto.manhua.uifragment.CartoonClassifyFragment;
import com.drameto.manhua.uifragment.CartoonLatestFragment;
import com.drameto.manhua.uifragment.CartoonRankingFragment;
import com.drameto.manhua.uifragment.CartoonRecommendFragment;
import com.drameto.manhua.uifragment.CartoonSpecialFragment;
import com.drameto.manhua.utils.EventTracker;
import com.drameto.manhua.utils.ScreenUtils;
import com.drameto.manhua.views.MyImageView;

public class MainSceneCartoonActivity extends StepActivity {

	private LinearLayout contentLayout;
	private ViewPager viewPager;
	private CartoonPagerAdapter pagerAdapter;
	private PageIndicator tabIndicator;
	private MyImageView searchButton, gameButton;
	private BackKeyHandler keyHandler;

	/**
	 * Builds and restyles the tab views for PageIndicator. The tab names are read on the first
	 * createView call rather than in a field initializer, because the activity's resources are not
	 * yet available while its fields are being initialized.
	 */
	private PageIndicator.TabViewAdapter tabAdapter = new PageIndicator.TabViewAdapter() {
		String[] tabNames;

		@Override
		public int getCount() {
			// Fixed at 5. This must equal CartoonPagerAdapter.getCount and must not exceed the
			// length of the tab name array, or tabNames[position] throws
			// ArrayIndexOutOfBoundsException.
			return 5;
		}

		@Override
		public View createView(int position) {
			if (tabNames == null)
				tabNames = getResources().getStringArray(R.array.tab_main_mine_frag_names);
			RelativeLayout layout = new RelativeLayout(getActivityContext());
			TextView textView = new TextView(getActivityContext());
			textView.setTextColor(getColorCompat(R.color.comm_gray_high));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimenPixel(R.dimen.txt_size_first));
			// The ids id01 and id03 let onTabSelected and onTabUnselected find the text and image
			// children again through findViewById.
			textView.setId(R.id.id01);
			textView.setGravity(Gravity.CENTER);
			textView.setText(tabNames[position]);
			// -1 is MATCH_PARENT, so the label fills the tab. The image below uses -2, which is
			// WRAP_CONTENT.
			LayoutParams lp = new LayoutParams(-1, -1);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			layout.addView(textView, lp);

			ImageView bgView = new ImageView(getActivityContext());
			bgView.setScaleType(ScaleType.CENTER);
			bgView.setId(R.id.id03);
			lp = new LayoutParams(-2, -2);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			// The bottom margin of twice the bottom line height lifts the selection triangle clear
			// of the title bar's bottom line.
			lp.setMargins(0, 0, 0, getDimenPixel(R.dimen.view_common_title_bottom_line_h) * 2);
			layout.addView(bgView, lp);

			return layout;
		}

		// An unselected tab returns to gray text and clears its image with resource id 0. A
		// selected tab gets blue text and the triangle image.
		@Override
		public void onTabUnselected(View view, int position) {
			((TextView) view.findViewById(R.id.id01)).setTextColor(getColorCompat(R.color.comm_gray_high));
			((ImageView) view.findViewById(R.id.id03)).setImageResource(0);
		}

		@Override
		public void onTabSelected(View view, int position) {
			((TextView) view.findViewById(R.id.id01)).setTextColor(getColorCompat(R.color.comm_blue_high));
			((ImageView) view.findViewById(R.id.id03)).setImageResource(R.drawable.img_triangle);
		}

	};

	/**
	 * Stacks two parts vertically: a title bar of fixed height, then the ViewPager, which takes
	 * the rest of the screen. The tab strip and the search button are children of the title bar.
	 */
	private LinearLayout buildContentLayout() {
		contentLayout = new LinearLayout(getActivityContext());
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout tabLayout = new RelativeLayout(getActivityContext());
		tabLayout.setLayoutParams(new LayoutParams(-1, getResources().getDimensionPixelSize(R.dimen.view_titlebar_hei)));
		tabLayout.setBackgroundColor(Color.WHITE);
		ImageView bottomBar = new ImageView(getActivityContext());
		bottomBar.setBackgroundResource(R.drawable.common_navi_line);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, getDimenPixel(R.dimen.view_common_title_bottom_line_h));
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tabLayout.addView(bottomBar, lp);
		contentLayout.addView(tabLayout);
		viewPager = new ViewPager(getActivityContext());
		// FragmentPagerAdapter names its fragments from the container's id, so the pager needs an
		// id before it gets an adapter.
		viewPager.setId(R.id.id02);
		LinearLayout.LayoutParams llP = new LinearLayout.LayoutParams(-1, -1);
		contentLayout.addView(viewPager, llP);

		// The screen width minus two search-icon widths. For example, a screen 1080 px wide with a
		// 120 px icon gives a tab strip 840 px wide, anchored at the left.
		int pageIndicatorWidth = ScreenUtils.getScreenWidth(getActivityContext()) - getDimenPixel(R.dimen.view_titlebar_find_icon_wid)
			- getDimenPixel(R.dimen.view_titlebar_find_icon_wid);
		// The strip stops above the bottom line, so the line stays visible under the tabs.
		int pageIndicatorHeight = getDimenPixel(R.dimen.view_titlebar_hei) - getDimenPixel(R.dimen.view_common_title_bottom_line_h);
		tabIndicator = new PageIndicator(getActivityContext(), viewPager, tabAdapter, R.drawable.trans_pic, 0, pageIndicatorWidth);
		lp = new RelativeLayout.LayoutParams(pageIndicatorWidth, pageIndicatorHeight);
		tabLayout.addView(tabIndicator, lp);

		searchButton = new MyImageView(getActivityContext());
		searchButton.setId(R.id.id05);
		searchButton.setImageResource(R.drawable.img_magnifier_s);
		searchButton.setScaleType(ScaleType.CENTER);
		lp = new RelativeLayout.LayoutParams(getDimenPixel(R.dimen.view_titlebar_find_icon_wid), pageIndicatorHeight);
		// The search button takes one icon-width slot at the right edge, inside the width the tab
		// strip leaves free.
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		tabLayout.addView(searchButton, lp);

		// the game button is created but not attached to the title bar
		gameButton = new MyImageView(getActivityContext());
		gameButton.setImageResource(R.drawable.img_game_main);
		gameButton.setScaleType(ScaleType.CENTER);
		lp = new RelativeLayout.LayoutParams(getDimenPixel(R.dimen.view_titlebar_find_icon_wid), pageIndicatorHeight);
		lp.addRule(RelativeLayout.LEFT_OF, R.id.id05);
		return contentLayout;
	}

	@Override
	protected void handleMessage(Message msg) {
	}

	@Override
	protected void createContent() {
		// Every view field used later is assigned inside buildContentLayout.
		setContentView(buildContentLayout());
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initData() {
		// Records a "comic_index" event each time initData runs.
		new EventTracker(getActivityContext(), "comic_index").track();
		pagerAdapter = new CartoonPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// Without this forwarding, the tab strip would not follow swipes. onPageScrolled drives
		// the indicator's movement, and onPageSelected switches the highlighted tab.
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				tabIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				tabIndicator.onPageSelected(position);
			}
		});
	}

	@Override
	protected void initListeners() {
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens search with the extra "intent_extra_type" set to "0".
				Intent intent = new Intent(getActivityContext(), SearchActivity.class);
				intent.putExtra("intent_extra_type", "0");
				startActivity(intent);
			}
		});
		gameButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Records a "game_index" event before the game screen is started.
				new EventTracker(getActivityContext(), "game_index").track();
				Intent intent = new Intent(getActivityContext(), GameMainActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void release() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so the base class setup is already done when swipe is turned
		// off.
		setSwipeEnabled(false);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The handler is created on the first key-up. If it handles the event, the event is
		// consumed. Otherwise the default key-up handling runs.
		if (keyHandler == null)
			keyHandler = new BackKeyHandler(getActivityContext());
		if (keyHandler.handle(keyCode, event)) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Position order here must match the order of the tab names: recommend, category, rank, latest,
	 * special.
	 */
	class CartoonPagerAdapter extends FragmentPagerAdapter {

		public CartoonPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// Must equal the tab adapter's count of 5, so that each tab has a page.
			return 5;
		}

		@Override
		public Fragment getItem(int location) {
			// FragmentPagerAdapter calls getItem only when it holds no fragment for a position, so
			// each call builds a new instance. Positions 0 to 4 map to the recommend, classify,
			// ranking, latest and special fragments.
			BaseFragment fragment = null;
			switch (location) {
			case 0: {
				fragment = new CartoonRecommendFragment();
				break;
			}
			case 1: {
				fragment = new CartoonClassifyFragment();
				break;
			}
			case 2: {
				fragment = new CartoonRankingFragment();
				break;
			}
			case 3: {
				fragment = new CartoonLatestFragment();
				break;
			}
			case 4: {
				fragment = new CartoonSpecialFragment();
				break;
			}
			default:
				break;
			}
			// The host context is set before the fragment is handed to the pager.
			fragment.setHostContext(getActivityContext());
			return fragment;
		}
	}

}
