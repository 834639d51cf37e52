package com.drameto.manhua.base;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TabHost;
import android.widget.TextView;

import com.drameto.manhua.R;

/**
 * Bottom-tab screen: each tab shows the screen of its Intent. Subclasses fill in the tabs in
 * prepare() and style each tab's TextView in setTabItemTextView.
 */
public abstract class TabHostActivity extends TabActivity {

	private TabHost mTabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_host);
		mTabHost = getTabHost();
		prepare();
		initTabs();
	}

	private void initTabs() {
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < getTabItemCount(); i++) {
			TextView tabView = (TextView) inflater.inflate(R.layout.tab_item_view, getTabWidget(), false);
			setTabItemTextView(tabView, i);
			TabHost.TabSpec spec = mTabHost.newTabSpec(getTabItemId(i)).setIndicator(tabView)
					.setContent(getTabItemIntent(i));
			mTabHost.addTab(spec);
		}
	}

	protected void setCurrentTab(int index) {
		mTabHost.setCurrentTab(index);
	}

	protected abstract void prepare();

	protected abstract void setTabItemTextView(TextView textView, int position);

	protected abstract String getTabItemId(int position);

	protected abstract Intent getTabItemIntent(int position);

	protected abstract int getTabItemCount();

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
