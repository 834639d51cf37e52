/*
 * Shows a user's book lists in a plain, divider-less ListView. initData reads the type, uid and
 * owner type from the arguments, builds the request and adapter, and loads immediately, so
 * createContent must already have made the list. A JSONArray response replaces the adapter's
 * contents. The adapter receives this fragment's default handler, and a message with what 0
 * carrying a book list opens its description.
 */
package com.drameto.manhua.uifragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.drameto.manhua.adapter.HisBookListAdapter;
import com.drameto.manhua.appprotocol.HttpUrlTypeUserCenterProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.base.StepFragment;
import com.drameto.manhua.beanv2.AppBeanUtils;
import com.drameto.manhua.beanv2.BookList;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;
import com.drameto.manhua.utils.ObjectMaker;

import java.util.List;

import org.json.JSONArray;

public class HisBookListFragment extends StepFragment {

	/**
	 * Argument keys that initData reads; all three are also used as request path parameters.
	 */
	public static final String INTENT_EXTRA_OWNER_TYPE = "intent_extra_owner_type";
	public static final String INTENT_EXTRA_UID = "intent_extra_uid";
	public static final String INTENT_EXTRA_TYPE = "intent_extra_type";
	private HisBookListAdapter mAdapter;
	private HttpUrlTypeUserCenterProtocol mBookListProtocol;
	private ListView listView;
	private List<BookList> bookLists;
	private String intent_extra_type;
	private String intent_extra_uid;
	private String intent_extra_owner_type;

	@Override
	protected View createContent(LayoutInflater inflater, ViewGroup container,
								 Bundle savedInstanceState) {
		listView = new ListView(getActivity());
		listView.setDividerHeight(0);
		return listView;
	}

	@Override
	protected void findViews() {

	}

	/**
	 * The path parameters are set on every call, in the order type, owner type, uid. A response
	 * that is not a JSONArray, or a failure, leaves the list unchanged.
	 */
	private void loadhisBokList() {
		mBookListProtocol.setPathParam(intent_extra_type,
				intent_extra_owner_type, intent_extra_uid);
		mBookListProtocol.runProtocol(new JSONBaseProtocol.OnSuccessListener() {

			@Override
			public void onSuccess(Object data) {
				if (data instanceof JSONArray) {
					JSONArray jdata = (JSONArray) data;
					bookLists = ObjectMaker.convert2List(jdata,
							BookList.class);
					mAdapter.reLoad(bookLists);
					mAdapter.notifyDataSetChanged();
				}
			}
		}, new JSONBaseProtocol.OnFailedListener() {

			@Override
			public void onFailed(Object errObj) {
			}
		});
	}

	@Override
	protected void initData() {
		intent_extra_type = getArguments().getString(INTENT_EXTRA_TYPE);
		intent_extra_uid = getArguments().getString(INTENT_EXTRA_UID);
		intent_extra_owner_type = getArguments().getString(INTENT_EXTRA_OWNER_TYPE);

		mBookListProtocol = new HttpUrlTypeUserCenterProtocol(getActivity(),
				URLPathMaker.URL_ENUM.HttpUrlTypeUserCenterBookList);
		// The adapter gets the type and owner type, and it posts its clicks to getDefaultHandler,
		// which arrive in onHandleMessage.
		mAdapter = new HisBookListAdapter(getActivity(), getDefaultHandler(),
				intent_extra_type, intent_extra_owner_type);
		listView.setAdapter(mAdapter);
		loadhisBokList();
	}

	@Override
	protected void setListener() {

	}

	@Override
	public void free() {

	}

	@Override
	protected void onHandleMessage(Message msg) {
		if (msg.what == 0) {
			// The booklist key holds a parcelable BookList, and the type key selects the
			// description; its id and title open that book list's description screen.
			BookList model = msg.getData().getParcelable("msg_bundle_key_booklist");
			String type = msg.getData().getString("msg_bundle_key_booklist_type");
			AppBeanUtils.startBookListDescription(getActivity(), type, model.getId(), model.getTitle());
		}

	}

}
