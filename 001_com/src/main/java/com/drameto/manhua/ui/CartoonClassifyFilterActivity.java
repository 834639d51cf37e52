package com.drameto.manhua.ui;

import android.os.Message;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.adapter.ClassifyFilterGridViewBaseAdapter;
import com.drameto.manhua.adapter.CommicBriefInfoAdapter;
import com.drameto.manhua.adapter.FilterHeaderAdapter;
import com.drameto.manhua.appprotocol.HttpUrlTypeCartoonProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.beanv2.AppBeanUtils;
import com.drameto.manhua.beanv2.ClassifyFilterBean;
import com.drameto.manhua.beanv2.ClassifyFilterBean.ClassifyFilterItem;
import com.drameto.manhua.beanv2.CommicBrief;
import com.drameto.manhua.protocolbase.CACHEOPR;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;
import com.drameto.manhua.utils.ObjectMaker;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Category filter: one row of tags per filter group, with one tag chosen in each row (at the
 * start the category intent_extra_default_tagid, else the row's first tag), and the comics that
 * have all chosen tags. A comic opens its detail.
 */
public class CartoonClassifyFilterActivity extends StepActivity {

	private LinearLayout layout_filters;
	private GridView grid_result;
	private CommicBriefInfoAdapter mResultAdapter;
	private final List<ClassifyFilterBean> mFilters = new ArrayList<ClassifyFilterBean>();
	private final List<FilterHeaderAdapter> mFilterAdapters = new ArrayList<FilterHeaderAdapter>();
	private HttpUrlTypeCartoonProtocol mFilterProtocol, mResultProtocol;
	private int defaultTagId;

	@Override
	protected void createContent() {
		setContentView(R.layout.activity_classify_filter);
	}

	@Override
	protected void findViews() {
		((TextView) findViewById(R.id.txt_title)).setText(getIntent().getStringExtra("intent_extra_default_tagname"));
		layout_filters = (LinearLayout) findViewById(R.id.layout_filters);
		grid_result = (GridView) findViewById(R.id.grid_result);
	}

	@Override
	protected void initData() {
		try {
			defaultTagId = Integer.parseInt(getIntent().getStringExtra("intent_extra_default_tagid"));
		} catch (NumberFormatException e) {
			defaultTagId = 0;
		}
		mResultAdapter = new CommicBriefInfoAdapter(getActivity(), getDefaultHandler());
		grid_result.setAdapter(mResultAdapter);
		mFilterProtocol = new HttpUrlTypeCartoonProtocol(getActivity(), URLPathMaker.URL_ENUM.HttpUrlTypeCartoonFilterOption);
		mResultProtocol = new HttpUrlTypeCartoonProtocol(getActivity(), URLPathMaker.URL_ENUM.HttpUrlTypeCartoonFilterResult);
		mFilterProtocol.runProtocol(null, null, CACHEOPR.PAIR_ONELISTEN_WEB_PRIORITY, new JSONBaseProtocol.OnSuccessListener() {
			@Override
			public void onSuccess(Object response) {
				if (response instanceof JSONArray) {
					showFilters(ObjectMaker.convert2List((JSONArray) response, ClassifyFilterBean.class));
					loadResult();
				}
			}
		}, null);
	}

	private void showFilters(List<ClassifyFilterBean> filters) {
		mFilters.clear();
		mFilterAdapters.clear();
		layout_filters.removeAllViews();
		for (int row = 0; row < filters.size(); row++) {
			ClassifyFilterBean filter = filters.get(row);
			List<ClassifyFilterItem> items = filter.getItems() == null ? new ArrayList<ClassifyFilterItem>() : filter.getItems();
			select(items, containsTag(items, defaultTagId) ? defaultTagId : items.isEmpty() ? 0 : items.get(0).getTag_id());
			TextView title = new TextView(getActivity());
			title.setText(filter.getTitle());
			title.setPadding(dip2px(getActivity(), 8), dip2px(getActivity(), 4), 0, 0);
			layout_filters.addView(title);
			GridView grid = new GridView(getActivity());
			int columns = getResources().getInteger(R.integer.classify_main_filter_header_num);
			grid.setNumColumns(columns);
			FilterHeaderAdapter adapter = new FilterHeaderAdapter(getActivity(), getDefaultHandler(), row);
			adapter.reLoad(items);
			grid.setAdapter(adapter);
			int rows = (items.size() + columns - 1) / columns;
			layout_filters.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					rows * dip2px(getActivity(), 42)));
			mFilters.add(filter);
			mFilterAdapters.add(adapter);
		}
	}

	private static boolean containsTag(List<ClassifyFilterItem> items, int tagId) {
		for (ClassifyFilterItem item : items)
			if (item.getTag_id() == tagId)
				return true;
		return false;
	}

	private static void select(List<ClassifyFilterItem> items, int tagId) {
		for (ClassifyFilterItem item : items)
			item.setStatus(item.getTag_id() == tagId ? ClassifyFilterItem.FILTER_STATUS.SELECTED
					: ClassifyFilterItem.FILTER_STATUS.NONE);
	}

	/** The chosen tag ids of all rows, joined by "-". */
	private String chosenTags() {
		StringBuilder tags = new StringBuilder();
		for (ClassifyFilterBean filter : mFilters) {
			if (filter.getItems() == null)
				continue;
			for (ClassifyFilterItem item : filter.getItems()) {
				if (item.getStatus() == ClassifyFilterItem.FILTER_STATUS.SELECTED) {
					if (tags.length() > 0)
						tags.append('-');
					tags.append(item.getTag_id());
				}
			}
		}
		return tags.length() == 0 ? "0" : tags.toString();
	}

	private void loadResult() {
		mResultProtocol.setPathParam(chosenTags(), "0");
		mResultProtocol.runProtocol(null, null, CACHEOPR.PAIR_ONELISTEN_WEB_PRIORITY, new JSONBaseProtocol.OnSuccessListener() {
			@Override
			public void onSuccess(Object response) {
				mResultAdapter.reLoad(ObjectMaker.convert2List(
						response instanceof JSONArray ? (JSONArray) response : null, CommicBrief.class));
				mResultAdapter.notifyDataSetChanged();
			}
		}, null);
	}

	@Override
	protected void handleMessage(Message msg) {
		if (msg.what == ClassifyFilterGridViewBaseAdapter.MSG_WHAT_ONITEM_CLICK) {
			int row = msg.getData().getInt(ClassifyFilterGridViewBaseAdapter.MSG_BUNDLE_KEY_POS);
			if (row < 0 || row >= mFilters.size())
				return;
			select(mFilters.get(row).getItems(), msg.getData().getInt(ClassifyFilterGridViewBaseAdapter.MSG_BUNDLE_KEY_TAGID));
			mFilterAdapters.get(row).notifyDataSetChanged();
			loadResult();
		} else if (msg.what == 4370) {
			AppBeanUtils.startCartoonInstruction(getActivity(), msg.getData().getString("msg_bundle_key_commic_id"),
					msg.getData().getString("msg_bundle_key_commic_title"));
		}
	}

	@Override
	protected void cancelRequests() {
		if (mFilterProtocol != null) {
			mFilterProtocol.cancelRequest();
			mResultProtocol.cancelRequest();
		}
	}
}
