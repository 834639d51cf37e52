/*
 * Hosts the app's four bottom tabs and, on creation, covers the window with a launch mask that
 * shows an ad before fading away. prepare fills mItems, and the tab callbacks read title, icon,
 * background and target activity from it by position. onCreate must add the launch mask before
 * activity_mask, because the mask step stores the decor view in the layout field that
 * activity_mask then adds to. Each resume also reports to analytics in release builds and runs a
 * runtime data sync.
 */
package com.drameto.manhua.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drameto.manhua.AppConfig;
import com.drameto.manhua.R;
import com.drameto.manhua.SynchronousHandler;
import com.drameto.manhua.ad.ADImageView;
import com.drameto.manhua.apputils.ActivityHelper;
import com.drameto.manhua.apputils.AnimationHelper;
import com.drameto.manhua.apputils.AppUpDataHelper;
import com.drameto.manhua.apputils.BrowseAdHelper;
import com.drameto.manhua.base.TabHostActivity;
import com.drameto.manhua.base.TabItem;
import com.drameto.manhua.utils.SystemUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HomeTabActivity extends TabHostActivity {
	public static final  String TAG="HomeTabActivity";
	/**
	 * Tab order here is the position order the tab callbacks use; it is cleared and nulled in
	 * onDestroy.
	 */
	private List<TabItem> mItems;
	private View mask_view;
	private Handler handler=new Handler();
	private ActivityHelper activityHelper;
	private FrameLayout layout;
	private SynchronousHandler mDataSynchronousHandler;

	@Override
	protected void prepare() {
		TabItem tab1 = new TabItem(getString(R.string.tab_main_cart),
				R.drawable.main_index_tab_selector_cart, 0, new Intent(
						getApplicationContext(), MainSceneCartoonActivity.class));
		TabItem tab2 = new TabItem(getString(R.string.tab_main_news),
				R.drawable.main_index_tab_selector_news, 0, new Intent(
						getApplicationContext(), MainSceneNewsActivity.class));
		TabItem tab3 = new TabItem(getString(R.string.tab_main_novel),
				R.drawable.main_index_tab_selector_novel, 0, new Intent(
						getApplicationContext(), MainSceneNovelActivity.class));
		TabItem tab4 = new TabItem(getString(R.string.tab_main_mine),
				R.drawable.main_index_tab_selector_mine, 0, new Intent(
						getApplicationContext(), MainSceneMineEnActivity.class));
		
		
		mItems = new ArrayList<TabItem>();
		mItems.add(tab1);
		mItems.add(tab2);
		mItems.add(tab3);
		mItems.add(tab4);
		
		// The divider drawable is only set on API 12 and above.
		if (Build.VERSION.SDK_INT > 11) {
			this.getTabWidget().setDividerDrawable(R.drawable.index_tab_normal);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCurrentTab(0);
		mask_layer_action();
		activity_mask();
		checkVersion();

	}


	private void checkVersion(){
		 AppUpDataHelper mHelper = new AppUpDataHelper();
	        mHelper.checkVersionInfo(getActivity(),HomeTabActivity.class, false);
	}


	public Activity getActivity() {
		return this;
	}

	private void mask_layer_action() {
		mask_view = View.inflate(getActivity(), R.layout.layout_launch_maks,
				null);
		// The decor view is kept in a field so activity_mask can add its own overlay to the same
		// container.
		layout = ((FrameLayout) getWindow().getDecorView());
		FrameLayout.LayoutParams mask_view_params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		// The top margin of one status bar height keeps the mask below the status bar.
		mask_view_params.topMargin = SystemUtils.getStatusBarHeight(getActivity());
		layout.addView(mask_view, mask_view_params);
		final ADImageView img_ad_view=(ADImageView) mask_view.findViewById(R.id.img_ad_view);
		final TextView ad_corner_txt=(TextView) mask_view.findViewById(R.id.ad_corner_txt);


		// Fades the mask from opaque to transparent while scaling it from 1.0 to 1.2, both over
		// 500 ms, and sets it GONE when the set ends.
		final Runnable runnable=new Runnable() {
			@Override
			public void run() {

				Animation alphaAnimation = AnimationHelper.getAlphaAnimation(1.0f, 0.0f,
						500, null, null);

				Animation scaleAnimation=AnimationHelper.getScaleAnimation(1.0f,1.2f,500,null,null);

				AnimationHelper.EndCallback endCallback=new AnimationHelper.EndCallback() {
					@Override
					public void onEnd() {
						mask_view.setVisibility(View.GONE);
					}
				};
				Animation set=AnimationHelper.getAnimationSet(500, null, endCallback, alphaAnimation, scaleAnimation);
				mask_view.startAnimation(set);

			}
		};

		// Fallback: hide the launch mask if the ad never finishes loading
		final Runnable r1 = new Runnable() {
			@Override
			public void run() {
				if (mask_view.getVisibility() != View.GONE) {
					mask_view.setVisibility(View.GONE);
				}
			}
		};
		// This 6000 ms timeout runs whether or not the ad loads. If the ad callback fires early
		// enough, the fade (3000 ms after the callback, lasting 500 ms) may hide the mask first,
		// and the check then does nothing.
		handler.postDelayed(r1, 6000);

		BrowseAdHelper.generateLanucherAdView(getActivity(), ad_corner_txt, img_ad_view, new ValueCallback<Object>() {
			@Override
			public void onReceiveValue(Object o) {
				// The loaded ad stays on screen for 3 seconds before the fade starts.
				handler.postDelayed(runnable, 3000);

			}
		});
	}





	private void activity_mask(){
		activityHelper=new ActivityHelper();
		// This local layout shadows the decor-view field; it starts GONE, and ActivityHelper
		// receives it together with the shared handler.
		RelativeLayout layout=new RelativeLayout(getActivity());
		FrameLayout.LayoutParams mask_view_params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		layout.setVisibility(View.GONE);
		this.layout.addView(layout, mask_view_params);
		activityHelper.checkActivity(getActivity(),layout,handler);
	}

	@Override
	protected void setTabItemTextView(TextView textView, int position) {
		// Padding is 6 dp above and 3 dp below, and the icon is drawn above the title text.
		textView.setPadding(0, dip2px(getApplication(), 6.0f), 0,
				dip2px(getApplication(), 3.0f));
		textView.setText(mItems.get(position).getTitle());
		textView.setBackgroundResource(mItems.get(position).getBg());
		textView.setCompoundDrawablesWithIntrinsicBounds(0, mItems.get(position)
				.getIcon(), 0, 0);
	}

	@Override
	protected String getTabItemId(int position) {
		// Titles serve as tab ids, so two tabs with the same title would get the same id.
		return mItems.get(position).getTitle();
	}

	@Override
	protected Intent getTabItemIntent(int position) {
		return mItems.get(position).getIntent();
	}

	@Override
	protected int getTabItemCount() {
		return mItems.size();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After this, any tab callback that reads mItems would throw a NullPointerException.
		mItems.clear();
		mItems  = null;
		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (AppConfig.RELEASE) {

			MobclickAgent.onResume(this);
		}

		synchronousRuntimeData();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (AppConfig.RELEASE) {

			MobclickAgent.onPause(this);
		}

	}


	/**
	 * The handler is created once, with the application context, and reused on every later resume.
	 */
	private void synchronousRuntimeData(){
		if(mDataSynchronousHandler==null)
			mDataSynchronousHandler=new SynchronousHandler(getApplicationContext());
		 mDataSynchronousHandler.synchronous();
	}

}
