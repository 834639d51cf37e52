/*
 * Shows news in tabs whose list comes from a classify request or, on the offline path, from JSON
 * cached in SharedPreferences. initData picks the source. When the network state is 0 it loads the
 * cache. Otherwise it runs the request: success converts the array, prepends a recommend item,
 * saves the list to the cache and builds the tabs, and failure builds a lone recommend tab if no
 * items were loaded. setupTabs turns the item list into fragments, hands their titles to the
 * indicator and binds the indicator to the pager and scroll view. release cancels any pending
 * request.
 */
package com.drameto.manhua.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.drameto.manhua.R;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.beanv2.ClassifyFilterBean.ClassifyFilterItem;
import com.drameto.manhua.device.BackKeyHandler;
import com.drameto.manhua.device.NetworkState;
import com.drameto.manhua.appprotocol.URLPathMaker.URL_ENUM;
import com.drameto.manhua.protocol.ClassifyRequest;
import com.drameto.manhua.protocolbase.JSONBaseProtocol.OnFailedListener;
import com.drameto.manhua.protocolbase.JSONBaseProtocol.OnSuccessListener;
import com.drameto.manhua.protocolbase.CACHEOPR;
import com.drameto.manhua.ui.news.tab.NewsHeadlineFragment;
import com.drameto.manhua.ui.news.tab.NewsTabFragment;
import com.drameto.manhua.ui.news.view.BounceScrollView;
import com.drameto.manhua.ui.news.view.ViewPagerIndicator;
import com.drameto.manhua.utils.ObjectMaker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MainSceneNewsActivity extends StepActivity implements OnClickListener {

	private ViewPager viewPager;
	private ViewPagerIndicator indicator;
	private FragmentPagerAdapter pagerAdapter;
	private BounceScrollView scrollView;
	private ClassifyRequest classifyRequest;
	private BackKeyHandler keyHandler;

	/**
	 * Holds one fragment per item, in the same order as the titles passed to the indicator. The
	 * pager adapter reads its count and pages from this list.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private List<ClassifyFilterItem> classifyItems = new ArrayList<ClassifyFilterItem>();

	/**
	 * A null or empty list returns early, so no adapter is set and the pager stays empty.
	 */
	private void setupTabs(List<ClassifyFilterItem> items) {
		if (items == null || items.isEmpty())
			return;
		for (int i = 0; items.size() > i; i++) {
			// Only the first item gets a headline fragment, and only when its tag_id is -1. For
			// example, items with tag_ids -1 and 5 produce a NewsHeadlineFragment and then a
			// NewsTabFragment, while a -1 at any later index produces a NewsTabFragment.
			if (i == 0 && items.get(i).getTag_id() == -1) {
				NewsHeadlineFragment fragment = new NewsHeadlineFragment();
				// Each fragment receives its tag name under "nameStr" and its tag id under "ids".
				Bundle b = new Bundle();
				b.putString("nameStr", items.get(i).getTag_name());
				b.putInt("ids", items.get(i).getTag_id());
				fragment.setArguments(b);
				fragment.setHostContext(getActivityContext());
				fragments.add(fragment);
			} else {
				NewsTabFragment fragment = new NewsTabFragment();
				Bundle b = new Bundle();
				b.putString("nameStr", items.get(i).getTag_name());
				b.putInt("ids", items.get(i).getTag_id());
				fragment.setArguments(b);
				fragment.setHostContext(getActivityContext());
				fragments.add(fragment);
			}
		}
		pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return fragments.size();
			}

			@Override
			public Fragment getItem(int location) {
				return fragments.get(location);
			}
		};
		// Title i comes from item i, so each title lines up with the fragment at position i.
		indicator.setTabItemTitles(extractTitles(items));
		viewPager.setAdapter(pagerAdapter);
		indicator.bind(viewPager, scrollView, 0);
	}

	/**
	 * Returns null for a null or empty list. setupTabs rejects such lists before calling it.
	 */
	private List<String> extractTitles(List<ClassifyFilterItem> items) {
		if (items == null || items.isEmpty())
			return null;
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < items.size(); i++) {
			titles.add(items.get(i).getTag_name());
		}
		return titles;
	}

	/**
	 * Inserting at index 0 with tag_id -1 is what makes setupTabs create the headline fragment for
	 * this item.
	 */
	private void addRecommendTab() {
		ClassifyFilterItem recommendItem = new ClassifyFilterItem();
		recommendItem.setTag_id(-1);
		recommendItem.setTag_name("推荐");
		classifyItems.add(0, recommendItem);
	}

	/**
	 * On the success path this runs after addRecommendTab, so the cached JSON already contains the
	 * recommend item. That is why the offline path does not add it again.
	 */
	private void saveTabsCache() {
		try {
			if (classifyItems == null || classifyItems.isEmpty())
				return;
			SharedPreferences sp = getSharedPreferences("NewsList", Context.MODE_PRIVATE);
			Editor editor = sp.edit();
			Gson gson = new Gson();
			String json = gson.toJson(classifyItems);
			editor.putString("MainSceneNewsActivityJson", json);
			// commit writes synchronously. Any exception is printed and swallowed, so a failed
			// save leaves the previous cache in place.
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadTabsCache() {
		try {
			SharedPreferences sp = getSharedPreferences("NewsList", Context.MODE_PRIVATE);
			// With no cached value, classifyItems keeps its current list.
			String json = sp.getString("MainSceneNewsActivityJson", null);
			if (json == null)
				return;
			Gson gson = new Gson();
			classifyItems = gson.fromJson(json, new TypeToken<List<ClassifyFilterItem>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void handleMessage(Message arg0) {
	}

	@Override
	protected void createContent() {
		Log.e("MainSceneNewsActivity", "createContent()");

		// requestWindowFeature must come before setContentView, or Android throws an exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_news_main);
	}

	@Override
	protected void initViews() {
		scrollView = (BounceScrollView) findViewById(R.id.id_scrollview);
		viewPager = (ViewPager) findViewById(R.id.id_vp);
		indicator = (ViewPagerIndicator) findViewById(R.id.id_indicator);
		// Keeps one page on each side of the current page alive in the pager.
		viewPager.setOffscreenPageLimit(1);
	}

	@Override
	protected void initData() {
		classifyRequest = new ClassifyRequest(getActivityContext(), URL_ENUM.HttpUrlTypeNewsClassify);
		// A network state of 0 takes the cache path, which builds tabs only if the cache held
		// items.
		if (NetworkState.getNetworkState(getActivityContext()) == 0) {
			loadTabsCache();
			if (classifyItems != null && !classifyItems.isEmpty()) {
				setupTabs(classifyItems);
			}
		} else {
			classifyRequest.runProtocol(null, null, CACHEOPR.PAIR,
				new OnSuccessListener() {
					@Override
					public void onSuccess(Object obj) {
						JSONArray array = (JSONArray) obj;
						classifyItems = ObjectMaker.convert2List(array, ClassifyFilterItem.class);
						addRecommendTab();
						saveTabsCache();
						setupTabs(classifyItems);
					}
				}, new OnFailedListener() {
					@Override
					public void onFailed(Object obj) {
						// On this path the cache was never read, so classifyItems is still the
						// initial empty list unless an earlier success filled it. The screen then
						// shows just the recommend headline tab.
						if (classifyItems == null || classifyItems.isEmpty()) {
							addRecommendTab();
							setupTabs(classifyItems);
						}
					}
				});
		}
	}

	@Override
	protected void initListeners() {
	}

	@Override
	public void release() {
		// Cancels a request that may still be in flight, so its listeners do not build tabs after
		// release.
		if (classifyRequest != null) {
			classifyRequest.cancelRequest();
		}
	}

	@Override
	public void onClick(View v) {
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
}
