package com.drameto.manhua.ui;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.adapter.CommicBriefInfoAdapter;
import com.drameto.manhua.appprotocol.HttpUrlTypeSearchProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.beanv2.AppBeanUtils;
import com.drameto.manhua.beanv2.CommicBrief;
import com.drameto.manhua.protocolbase.CACHEOPR;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;
import com.drameto.manhua.utils.ObjectMaker;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Search of comics (intent_extra_type "0") or novels ("1"): hot words, suggestions while typing,
 * results of a search; a result opens the work's detail. intent_extra_keyword searches at once.
 */
public class SearchActivity extends StepActivity {

	private EditText edit_keyword;
	private LinearLayout layout_hot;
	private ListView list_fuzzy, list_result;
	private CommicBriefInfoAdapter mResultAdapter;
	private ArrayAdapter<String> mFuzzyAdapter;
	private HttpUrlTypeSearchProtocol mHotProtocol, mFuzzyProtocol, mSearchProtocol;
	private String type;
	/** set while the keyword is filled in by code, so that no suggestion request follows */
	private boolean settingKeyword;

	@Override
	protected void createContent() {
		setContentView(R.layout.activity_search);
	}

	@Override
	protected void findViews() {
		edit_keyword = (EditText) findViewById(R.id.edit_keyword);
		layout_hot = (LinearLayout) findViewById(R.id.layout_hot);
		list_fuzzy = (ListView) findViewById(R.id.list_fuzzy);
		list_result = (ListView) findViewById(R.id.list_result);
	}

	@Override
	protected void initData() {
		type = "1".equals(getIntent().getStringExtra("intent_extra_type")) ? "1" : "0";
		mResultAdapter = new CommicBriefInfoAdapter(getActivity(), getDefaultHandler());
		list_result.setAdapter(mResultAdapter);
		mFuzzyAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
		list_fuzzy.setAdapter(mFuzzyAdapter);
		mHotProtocol = new HttpUrlTypeSearchProtocol(getActivity(), URLPathMaker.URL_ENUM.HttpUrlTypeComicSearchHot);
		mFuzzyProtocol = new HttpUrlTypeSearchProtocol(getActivity(), URLPathMaker.URL_ENUM.HttpUrlTypeComicFuzzySearch);
		mSearchProtocol = new HttpUrlTypeSearchProtocol(getActivity(), URLPathMaker.URL_ENUM.HttpUrlTypeComicSearch);
		loadHotWords();
		String keyword = getIntent().getStringExtra("intent_extra_keyword");
		if (keyword != null && keyword.length() > 0)
			search(keyword);
	}

	@Override
	protected void setListener() {
		findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search(edit_keyword.getText().toString().trim());
			}
		});
		edit_keyword.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!settingKeyword)
					loadSuggestions(s.toString().trim());
			}
		});
		list_fuzzy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				search(mFuzzyAdapter.getItem(position));
			}
		});
	}

	private void loadHotWords() {
		mHotProtocol.setPathParam(type);
		mHotProtocol.runProtocol(null, null, CACHEOPR.PAIR_ONELISTEN_WEB_PRIORITY, new JSONBaseProtocol.OnSuccessListener() {
			@Override
			public void onSuccess(Object response) {
				if (!(response instanceof JSONArray))
					return;
				JSONArray words = (JSONArray) response;
				for (int i = 0; i < words.length(); i++) {
					final String word = words.optJSONObject(i) == null ? words.optString(i) : words.optJSONObject(i).optString("name");
					TextView wordView = new TextView(getActivity());
					wordView.setText(word);
					wordView.setPadding(0, dip2px(getActivity(), 6), 0, dip2px(getActivity(), 6));
					wordView.setTextColor(getColorCompat(R.color.comm_blue_high));
					wordView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							search(word);
						}
					});
					layout_hot.addView(wordView);
				}
			}
		}, null);
	}

	private void loadSuggestions(String keyword) {
		if (keyword.length() == 0) {
			list_fuzzy.setVisibility(View.GONE);
			return;
		}
		mFuzzyProtocol.setPathParam(type, keyword);
		mFuzzyProtocol.runProtocol(null, null, CACHEOPR.NONE, new JSONBaseProtocol.OnSuccessListener() {
			@Override
			public void onSuccess(Object response) {
				List<String> titles = new ArrayList<String>();
				for (CommicBrief brief : ObjectMaker.convert2List(
						response instanceof JSONArray ? (JSONArray) response : null, CommicBrief.class))
					titles.add(brief.getTitle());
				mFuzzyAdapter.clear();
				mFuzzyAdapter.addAll(titles);
				list_fuzzy.setVisibility(titles.isEmpty() ? View.GONE : View.VISIBLE);
			}
		}, null);
	}

	private void search(String keyword) {
		if (keyword == null || keyword.length() == 0)
			return;
		settingKeyword = true;
		edit_keyword.setText(keyword);
		settingKeyword = false;
		list_fuzzy.setVisibility(View.GONE);
		layout_hot.setVisibility(View.GONE);
		mSearchProtocol.setPathParam(type, keyword, "0");
		mSearchProtocol.runProtocol(null, null, CACHEOPR.NONE, new JSONBaseProtocol.OnSuccessListener() {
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
		if (msg.what == 4370) {
			String id = msg.getData().getString("msg_bundle_key_commic_id");
			String title = msg.getData().getString("msg_bundle_key_commic_title");
			if ("1".equals(type)) {
				AppBeanUtils.startNovelInstruction(getActivity(), id, title);
			} else {
				AppBeanUtils.startCartoonInstruction(getActivity(), id, title);
			}
		}
	}

	@Override
	protected void cancelRequests() {
		if (mHotProtocol != null) {
			mHotProtocol.cancelRequest();
			mFuzzyProtocol.cancelRequest();
			mSearchProtocol.cancelRequest();
		}
	}
}
