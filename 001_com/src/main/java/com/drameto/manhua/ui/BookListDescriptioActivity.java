package com.drameto.manhua.ui;

import android.os.Message;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.adapter.BookListOwnerAdapter;
import com.drameto.manhua.adapter.CommicBriefInfoAdapter;
import com.drameto.manhua.appprotocol.HttpUrlTypeNovelProtocol;
import com.drameto.manhua.appprotocol.HttpUrlTypeUserCenterProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.beanv2.AppBeanUtils;
import com.drameto.manhua.beanv2.BookListOwner;
import com.drameto.manhua.beanv2.CommicBrief;
import com.drameto.manhua.protocolbase.CACHEOPR;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;
import com.drameto.manhua.utils.ObjectMaker;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A book list (intent_extra_booklistid / intent_extra_booklistname; intent_extra_booklistype 1 for
 * comics, 0 for novels): its description and works, and the users who collected it. A work opens
 * its detail, a user his page.
 */
public class BookListDescriptioActivity extends StepActivity {

	private TextView txt_description;
	private GridView grid_works;
	private ListView list_owners;
	private CommicBriefInfoAdapter mWorksAdapter;
	private BookListOwnerAdapter mOwnersAdapter;
	private JSONBaseProtocol mWorksProtocol;
	private HttpUrlTypeUserCenterProtocol mOwnersProtocol;
	private String bookListId;
	private boolean cartoon;

	@Override
	protected void createContent() {
		setContentView(R.layout.activity_book_list_description);
	}

	@Override
	protected void findViews() {
		bookListId = getIntent().getStringExtra("intent_extra_booklistid");
		cartoon = getIntent().getIntExtra("intent_extra_booklistype", 1) == 1;
		((TextView) findViewById(R.id.txt_title)).setText(getIntent().getStringExtra("intent_extra_booklistname"));
		txt_description = (TextView) findViewById(R.id.txt_description);
		grid_works = (GridView) findViewById(R.id.grid_works);
		list_owners = (ListView) findViewById(R.id.list_owners);
	}

	@Override
	protected void initData() {
		mWorksAdapter = new CommicBriefInfoAdapter(getActivity(), getDefaultHandler());
		grid_works.setAdapter(mWorksAdapter);
		mOwnersAdapter = new BookListOwnerAdapter(getActivity(), getDefaultHandler());
		list_owners.setAdapter(mOwnersAdapter);
		if (cartoon) {
			HttpUrlTypeUserCenterProtocol works = new HttpUrlTypeUserCenterProtocol(getActivity(), URLPathMaker.URL_ENUM.HttpUrlTypeUserCenterBookList);
			works.setPathParam(bookListId);
			mWorksProtocol = works;
		} else {
			HttpUrlTypeNovelProtocol works = new HttpUrlTypeNovelProtocol(getActivity(), URLPathMaker.URL_ENUM.HttpUrlTypeNovelBookList);
			works.setPathParam(bookListId);
			mWorksProtocol = works;
		}
		mWorksProtocol.runProtocol(null, null, CACHEOPR.PAIR_ONELISTEN_WEB_PRIORITY, new JSONBaseProtocol.OnSuccessListener() {
			@Override
			public void onSuccess(Object response) {
				if (response instanceof JSONObject) {
					JSONObject bookList = (JSONObject) response;
					txt_description.setText(bookList.optString("description"));
					mWorksAdapter.reLoad(ObjectMaker.convert2List(bookList.optJSONArray("data"), CommicBrief.class));
					mWorksAdapter.notifyDataSetChanged();
				}
			}
		}, null);
		mOwnersProtocol = new HttpUrlTypeUserCenterProtocol(getActivity(), URLPathMaker.URL_ENUM.HttpUrlTypePublicBookListUsers);
		mOwnersProtocol.setPathParam(bookListId);
		mOwnersProtocol.runProtocol(null, null, CACHEOPR.PAIR_ONELISTEN_WEB_PRIORITY, new JSONBaseProtocol.OnSuccessListener() {
			@Override
			public void onSuccess(Object response) {
				mOwnersAdapter.reLoad(ObjectMaker.convert2List(
						response instanceof JSONArray ? (JSONArray) response : null, BookListOwner.class));
				mOwnersAdapter.notifyDataSetChanged();
			}
		}, null);
	}

	@Override
	protected void handleMessage(Message msg) {
		if (msg.what == 4370) {
			String id = msg.getData().getString("msg_bundle_key_commic_id");
			String title = msg.getData().getString("msg_bundle_key_commic_title");
			if (cartoon) {
				AppBeanUtils.startCartoonInstruction(getActivity(), id, title);
			} else {
				AppBeanUtils.startNovelInstruction(getActivity(), id, title);
			}
		} else if (msg.what == BookListOwnerAdapter.MSG_WHAT_ONUSR_CLICK) {
			AppBeanUtils.startHisPage(getActivity(), msg.getData().getString(BookListOwnerAdapter.MSG_BUNDLE_KEY_UID));
		}
	}

	@Override
	protected void cancelRequests() {
		if (mWorksProtocol != null) {
			mWorksProtocol.cancelRequest();
			mOwnersProtocol.cancelRequest();
		}
	}
}
