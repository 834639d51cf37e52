/*
 * Shows comic classify tiles in a pull-to-refresh grid. initData creates the protocol and adapter,
 * then reuses briefs already held or fetches them; loadData wires the listeners and runs the
 * request either cache-first or web-first. Both the local-cache success and the network success
 * feed analysisData, which rebuilds mBriefs and reloads the adapter. A handler message with what
 * 65, on the handler also given to the adapter, opens the filter page with the tag id and title
 * from its bundle. free cancels any pending request.
 */
package com.drameto.manhua.uifragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.drameto.manhua.R;
import com.drameto.manhua.adapter.ClassifyMainAdapter;
import com.drameto.manhua.appprotocol.HttpUrlTypeCartoonProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.base.StepFragment;
import com.drameto.manhua.base.pull.PullToRefreshBase;
import com.drameto.manhua.base.pull.PullToRefreshGridView;
import com.drameto.manhua.beanv2.AppBeanFunctionUtils;
import com.drameto.manhua.beanv2.ClassifyBrief;
import com.drameto.manhua.protocolbase.CACHEOPR;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;
import com.drameto.manhua.ui.CartoonClassifyFilterActivity;
import com.drameto.manhua.utils.EventTracker;
import com.drameto.manhua.utils.ObjectMaker;

import java.util.ArrayList;

import org.json.JSONArray;

public class CartoonClassifyFragment extends StepFragment {
	public final static String TAG = "CartoonClassifyFragment";
	private PullToRefreshGridView pullToRefreshGridView;
	private GridView mGridView;
	private ClassifyMainAdapter mainAdapter;
	/**
	 * Held on the fragment instance, so a later initData on the same instance shows these briefs
	 * without a new request.
	 */
	private ArrayList<ClassifyBrief> mBriefs = new ArrayList<ClassifyBrief>();
	private HttpUrlTypeCartoonProtocol mUrlTypeCartoonProtocol;

	@Override
	protected View createContent(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// No parent is passed, so the root's layout params are not resolved against the container.
		return inflater.inflate(R.layout.activity_common_pullrefresh_grid, null);
	}

	@Override
	protected void findViews() {
		pullToRefreshGridView = (PullToRefreshGridView) getView().findViewById(
				R.id.pull_refresh_list);
		getView().findViewById(R.id.layout_title).setVisibility(View.GONE);

		mGridView = pullToRefreshGridView.getRefreshableView();
		// Column count comes from an integer resource, letting it differ between resource
		// configurations.
		mGridView.setNumColumns(getResources().getInteger(
				R.integer.classify_main_item_columns));
		mGridView.setSelector(R.drawable.trans_pic);
		pullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

	}

	@Override
	protected void initData() {
		mUrlTypeCartoonProtocol = new HttpUrlTypeCartoonProtocol(getActivity(),URLPathMaker.URL_ENUM.HttpUrlTypeCartoonClassify);
		mainAdapter = new ClassifyMainAdapter(getActivity(),getDefaultHandler());
		mGridView.setAdapter(mainAdapter);
		if (mBriefs.size() > 0) {
			mainAdapter.reLoad(mBriefs);
			mGridView.setAdapter(mainAdapter);
		} else {
			loadData(true);
		}

	}

	private void loadData(final boolean use_cache) {
		AppBeanFunctionUtils.setCommentRequestException(getActivity(),
				mUrlTypeCartoonProtocol, pullToRefreshGridView);
		mUrlTypeCartoonProtocol
				.setOnLocalFetchScucessListener(new JSONBaseProtocol.OnLocalFetchScucessListener() {

					@Override
					public void onSuccess(Object obj) {
						analysisData(obj);
					}
				});
		// a pull-to-refresh prefers fresh data from the web over the cache
		CACHEOPR cache = CACHEOPR.PAIR;
		// The first load passes true and uses PAIR; pull-down passes false and switches to the
		// web-priority mode.
		if (!use_cache) {
			cache = CACHEOPR.PAIR_ONELISTEN_WEB_PRIORITY;
		}
		// This setter-installed failure listener stops the refresh spinner; the failure listener
		// passed to runProtocol below does nothing.
		mUrlTypeCartoonProtocol.setOnFailedListener(new JSONBaseProtocol.OnFailedListener() {
			
			@Override
			public void onFailed(Object obj) {
				pullToRefreshGridView.onRefreshComplete();
			}
		});
		mUrlTypeCartoonProtocol.runProtocol(null, null, cache,
				new JSONBaseProtocol.OnSuccessListener() {

					@Override
					public void onSuccess(Object obj) {
						analysisData(obj);
						// The tracking event is committed only on the network success callback,
						// not when data comes from the local cache.
						new EventTracker(getStepActivity(),"comic_classify").commit();
					}
				}, new JSONBaseProtocol.OnFailedListener() {
					@Override
					public void onFailed(Object obj) {

					}
				});
	}

	private void analysisData(Object obj) {
		// The spinner is stopped and mBriefs cleared before the type check, so a result that is
		// not a JSONArray leaves the grid empty.
		pullToRefreshGridView.onRefreshComplete();
		mBriefs.clear();
		if (obj instanceof JSONArray) {
			JSONArray json_array = (JSONArray) obj;
			for (int i = 0; i < json_array.length(); i++) {
				// optJSONObject returns null for entries that are not objects, and that null is
				// passed to convert.
				ClassifyBrief brief = ObjectMaker.convert(
						json_array.optJSONObject(i),
						ClassifyBrief.class);
				mBriefs.add(brief);
			}
		}
		// The adapter is handed the same list instance that loadData refills on each success.
		mainAdapter.reLoad(mBriefs);
		mainAdapter.notifyDataSetChanged();
	}

	@Override
	protected void setListener() {
		pullToRefreshGridView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						loadData(false);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {
					}
				});
	}

	@Override
	public void free() {
		// The null check covers free running before initData has created the protocol.
		if (mUrlTypeCartoonProtocol != null) {
			mUrlTypeCartoonProtocol.cancelRequest();
		}
	}

	@Override
	protected void onHandleMessage(Message inputMessage) {
		switch (inputMessage.what) {
		// open the filter page for the chosen classify tag
		case 65: {
			// Missing keys yield null strings, which are still passed on as extras.
			Bundle bundle = inputMessage.getData();
			String tag_id = bundle.getString("msg_bundle_key_id");
			String title = bundle.getString("msg_bundle_key_title");
			Intent intent = new Intent(getActivity(),
					CartoonClassifyFilterActivity.class);
			intent.putExtra("intent_extra_default_tagid",
					tag_id);
			intent.putExtra("intent_extra_default_tagname",
					title);
			startActivity(intent);
			break;
		}
		}
	}
}
