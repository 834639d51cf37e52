package com.drameto.manhua.ui;

import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.appprotocol.HttpUrlTypeCartoonProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.beanv2.AppBeanUtils;
import com.drameto.manhua.beanv2.CartoonDescription;
import com.drameto.manhua.beanv2.ChapterInfo;
import com.drameto.manhua.protocolbase.CACHEOPR;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;
import com.drameto.manhua.utils.ObjectMaker;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * All chapters of a comic (intent_extra_cartoonDescription_id) in one list; a chapter opens the
 * reader.
 */
public class CartoonInstrctionListActivity extends StepActivity {

	private ListView list_chapters;
	private HttpUrlTypeCartoonProtocol mDescriptionProtocol;
	private final List<ChapterInfo> mChapters = new ArrayList<ChapterInfo>();
	private String cid;

	@Override
	protected void createContent() {
		setContentView(R.layout.activity_cartoon_instruction_list);
	}

	@Override
	protected void findViews() {
		cid = getIntent().getStringExtra("intent_extra_cartoonDescription_id");
		list_chapters = (ListView) findViewById(R.id.list_chapters);
	}

	@Override
	protected void initData() {
		mDescriptionProtocol = new HttpUrlTypeCartoonProtocol(getActivity(), URLPathMaker.URL_ENUM.HttpUrlTypeCartoonInstruction);
		mDescriptionProtocol.setPathParam(cid);
		mDescriptionProtocol.runProtocol(null, null, CACHEOPR.PAIR, new JSONBaseProtocol.OnSuccessListener() {
			@Override
			public void onSuccess(Object response) {
				CartoonDescription description = response instanceof JSONObject
						? ObjectMaker.convert((JSONObject) response, CartoonDescription.class) : null;
				if (description == null || description.getChapters() == null)
					return;
				((TextView) findViewById(R.id.txt_title)).setText(description.getTitle());
				List<String> titles = new ArrayList<String>();
				mChapters.clear();
				for (CartoonDescription.Chapter group : description.getChapters()) {
					if (group.getData() == null)
						continue;
					for (ChapterInfo chapter : group.getData()) {
						mChapters.add(chapter);
						titles.add(group.getTitle() + "  " + chapter.getChapter_title());
					}
				}
				list_chapters.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
			}
		}, new JSONBaseProtocol.OnFailedListener() {
			@Override
			public void onFailed(Object response) {
			}
		});
	}

	@Override
	protected void setListener() {
		list_chapters.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
				AppBeanUtils.loadCartoonAndOpen(getActivity(), cid, mChapters.get(position).getChapter_id(), false, null);
			}
		});
	}

	@Override
	protected void cancelRequests() {
		if (mDescriptionProtocol != null)
			mDescriptionProtocol.cancelRequest();
	}
}
