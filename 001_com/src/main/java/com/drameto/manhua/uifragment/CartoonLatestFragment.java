/*
 * Shows the latest-updated comics as a pull-to-refresh list or grid, filtered by all, original or
 * translated, and loads them page by page. Both views read the one shared list mLatests and are
 * refreshed together; an int preference picks which view is visible. loadData asks the protocol
 * object for a page; a cached copy can arrive first through the local-fetch callback, then the
 * network result replaces it or appends to it. Adapters and the filter grid are given the default
 * handler, and onHandleMessage turns its messages into navigation or a filter change followed by a
 * reload. initData relies on the views found in createContent and findViews, so those must run
 * before it.
 */
package com.drameto.manhua.uifragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.adapter.CartoonLatestRefreshAdapter;
import com.drameto.manhua.adapter.CommicLatestUpdateBriefInfoAdapter;
import com.drameto.manhua.adapter.FilterHeaderAdapter;
import com.drameto.manhua.appprotocol.HttpUrlTypeCartoonProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker.URL_ENUM;
import com.drameto.manhua.apputils.NewUserGuideHelper;
import com.drameto.manhua.apputils.UIShowJPrefreUtil;
import com.drameto.manhua.base.StepFragment;
import com.drameto.manhua.base.pull.PullToRefreshBase;
import com.drameto.manhua.base.pull.PullToRefreshBase.Mode;
import com.drameto.manhua.base.pull.PullToRefreshBase.OnRefreshListener2;
import com.drameto.manhua.base.pull.PullToRefreshGridView;
import com.drameto.manhua.base.pull.PullToRefreshListView;
import com.drameto.manhua.beanv2.AppBeanFunctionUtils;
import com.drameto.manhua.beanv2.AppBeanUtils;
import com.drameto.manhua.beanv2.ClassifyFilterBean.ClassifyFilterItem;
import com.drameto.manhua.beanv2.ClassifyFilterBean.ClassifyFilterItem.FILTER_STATUS;
import com.drameto.manhua.beanv2.CommicBrief;
import com.drameto.manhua.protocolbase.CACHEOPR;
import com.drameto.manhua.protocolbase.JSONBaseProtocol.OnFailedListener;
import com.drameto.manhua.protocolbase.JSONBaseProtocol.OnLocalFetchScucessListener;
import com.drameto.manhua.protocolbase.JSONBaseProtocol.OnRequestErrorListener;
import com.drameto.manhua.protocolbase.JSONBaseProtocol.OnSuccessListener;
import com.drameto.manhua.protocolbase.ProtocolDectorDialog.STYLE;
import com.drameto.manhua.utils.EventTracker;
import com.drameto.manhua.utils.ObjectMaker;
import com.drameto.manhua.views.MyImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CartoonLatestFragment extends StepFragment  {

	public static final String TAG = "CartoonLatestFragment";
	


	private PullToRefreshListView mListView;
	private PullToRefreshGridView mGridView;
	
	/**
	 * Zero-based page index sent as a path parameter; pull-up increments it and a request error
	 * rolls it back.
	 */
	private int load_page = 0;
	/**
	 * Backing list shared by both adapters; replaced on a page-0 or cached load and appended to on
	 * pull-up.
	 */
	private List<CommicBrief> mLatests = new ArrayList<CommicBrief>();
	private CartoonLatestRefreshAdapter mAdapter;// 列表
	private CommicLatestUpdateBriefInfoAdapter briefInfoAdapter;// 图片显示
	private HttpUrlTypeCartoonProtocol mUrlTypeCartoonProtocol;

	private TextView op_txt_first;
	private MyImageView img_style_switch;
	private GridView grid_filterc;// 分类项
	private FilterHeaderAdapter mFilterHeaderAdapter;// 分类adpter
	private List<ClassifyFilterItem> mClassifyFilterItems;// 分类项
	private LinearLayout layout_grid_filterc;// 分类布局

	/**
	 * Current filter; setChoseType and getChoseType map it to the tag ids 100, 1 and 0.
	 */
	private CHOSE_TYPE choseType=CHOSE_TYPE.ALL;

	public enum CHOSE_TYPE {
		ALL,
		ORIGINAL,
		TRANSLATION
	}

	@Override
	protected View createContent(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_latest_index, null);
		mListView = (PullToRefreshListView) v.findViewById(R.id.pull_refresh_list);
		mGridView = (PullToRefreshGridView) v.findViewById(R.id.pull_refresh_grid);
		// The grid starts hidden; initData shows it instead of the list when the stored style is
		// 1.
		mGridView.setVisibility(View.GONE);
		mGridView.getRefreshableView().setNumColumns(getResources().getInteger(R.integer.grid_colum));
		mListView.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.img_common_list_divider));
		mListView.getRefreshableView().setSelector(R.drawable.trans_pic);
		// BOTH enables pull-down to reload page 0 and pull-up to fetch the next page on the list.
		mListView.setMode(Mode.BOTH);
		return v;
	}

	@Override
	protected void findViews() {
		op_txt_first = (TextView) getView().findViewById(R.id.op_txt_first); // 当前选项
		img_style_switch = (MyImageView) getView().findViewById(R.id.img_style_switch);
		grid_filterc = (GridView) getView().findViewById(R.id.grid_filterc); // 筛选项
		img_style_switch = (MyImageView) getView().findViewById(R.id.img_style_switch);
		layout_grid_filterc = (LinearLayout) getView().findViewById(R.id.layout_grid_filterc);
	}

	@Override
	protected void initData() {
		mAdapter = new CartoonLatestRefreshAdapter(getActivity(),getDefaultHandler());
		mListView.setAdapter(mAdapter);
		mUrlTypeCartoonProtocol = new HttpUrlTypeCartoonProtocol(getActivity(), URL_ENUM.HttpUrlTypeCartoonLatest);

		briefInfoAdapter = new CommicLatestUpdateBriefInfoAdapter(getActivity(),getDefaultHandler());
		mGridView.setAdapter(briefInfoAdapter);
		// A stored value of 1 means grid style; any other value keeps the list visible.
		if (UIShowJPrefreUtil.getInstance(getActivity()).getIntValue("cartoon_latest_show_style_grid", 0) == 1) {
			mGridView.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}
		refreshStyleSwitchUI();
		
		// Data kept in the field from an earlier view is reused without a request; otherwise page
		// 0 is fetched.
		if (mLatests.size()>0) {
			mAdapter.reLoad(mLatests);
			mListView.setAdapter(mAdapter);
			
			briefInfoAdapter.reLoad(mLatests);
			mGridView.setAdapter(briefInfoAdapter);
		}else {
			 loadData(false);
		}
		
		// Tag ids here must match setChoseType: 100 all, 1 original, 0 translation; "all" starts
		// selected to agree with the default choseType.
		mClassifyFilterItems = new ArrayList<ClassifyFilterItem>();
		ClassifyFilterItem all = new ClassifyFilterItem(100, getString(R.string.cartoon_latest_all));
		ClassifyFilterItem original = new ClassifyFilterItem(1, getString(R.string.cartoon_latest_original));
		ClassifyFilterItem translation = new ClassifyFilterItem(0, getString(R.string.cartoon_latest_translation));
		mClassifyFilterItems.add(all);
		all.setStatus(FILTER_STATUS.SELECTED);
		mClassifyFilterItems.add(original);
		mClassifyFilterItems.add(translation);
		
		mFilterHeaderAdapter = new FilterHeaderAdapter(getActivity(), getDefaultHandler(), 0);
		mFilterHeaderAdapter.reLoad(mClassifyFilterItems);
		grid_filterc.setAdapter(mFilterHeaderAdapter);
		refreshChoseText();
		NewUserGuideHelper.boolean_guide_cartton_update_clicked(getActivity(),(RelativeLayout) getView().findViewById(R.id.layout_main));
	}

	private void loadData(final boolean isUpdate) {
		
		// A pull-up on page 2 requests page 3; any pull-down resets to page 0.
		this.load_page = isUpdate ? load_page + 1 : 0;
		// Filter code first, then page, e.g. "1" and "3" for page 3 of original comics.
		mUrlTypeCartoonProtocol.setPathParam( getChoseType(), load_page+"");
		
		AppBeanFunctionUtils.setCommentRequestException(getActivity(), mUrlTypeCartoonProtocol, mListView);
		// On error both views stop their refresh animation, and a failed pull-up undoes its
		// increment so the next pull-up asks for the same page again.
		mUrlTypeCartoonProtocol.setOnRequestErrorListener(new OnRequestErrorListener() {
			@Override
			public void onError(Object response) {
				mListView.onRefreshComplete();
				mGridView.onRefreshComplete();
				if (isUpdate) {
					load_page--;
				}
			}
		});
		mUrlTypeCartoonProtocol.enableDefaultLoading(STYLE.NO_CLOSE_TXT);
		
		//缓存数据回调
		mUrlTypeCartoonProtocol.setOnLocalFetchScucessListener(new OnLocalFetchScucessListener() {
			@Override
			public void onSuccess(Object response) {
				try {
					mLatests = ObjectMaker.convert2List((JSONArray) response,CommicBrief.class);

					mAdapter.reLoad(mLatests);
					briefInfoAdapter.reLoad(mLatests);
					
					// An append only notifies a change, while a fresh load invalidates the views
					// so they rebuild.
					if (isUpdate) {
						mAdapter.notifyDataSetChanged();
						briefInfoAdapter.notifyDataSetChanged();
					}else {
						mAdapter.notifyDataSetInvalidated();
						briefInfoAdapter.notifyDataSetInvalidated();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// The cache operation is chosen by the helper from whether this is an append and from the
		// current list.
		CACHEOPR opr = AppBeanFunctionUtils.getPullRefreshCacheOpr(isUpdate, mLatests);
		
		mUrlTypeCartoonProtocol.runProtocol(null, null, opr, 
				new OnSuccessListener() {
					@Override
					public void onSuccess(Object response) {
						mListView.onRefreshComplete();
						mGridView.onRefreshComplete();
						// A response that is not a JSONArray only ends the refresh animations and
						// leaves the data alone.
						if (response instanceof JSONArray) {
							if (isUpdate) {
								// The next page is appended to the same list, which is then passed
								// to both adapters again.
								mLatests.addAll(ObjectMaker.convert2List((JSONArray) response, CommicBrief.class));
								mAdapter.reLoad(mLatests);
								briefInfoAdapter.reLoad(mLatests);
							}else {
								// A fresh page replaces the list, and only fresh loads record the
								// tracking event with the filter label and display style.
								mLatests = ObjectMaker.convert2List((JSONArray) response, CommicBrief.class);
								mAdapter.reLoad(mLatests);
								briefInfoAdapter.reLoad(mLatests);
								//统计事件
								String commit_type="";
								if (choseType==CHOSE_TYPE.ALL) {
									commit_type="全部漫画";
								}else if (choseType==CHOSE_TYPE.ORIGINAL) {
									commit_type="原创漫画";
								}else {
									commit_type="译制漫画";
								}
								String s = "";
								// The style is read from the preference, not from which view is
								// visible.
								if (UIShowJPrefreUtil.getInstance(getActivity()).getIntValue("cartoon_latest_show_style_grid", 0) == 1) {
									s = "图片";
								}else {
									s = "详情";
								}
								new EventTracker(getStepActivity(), "comic_update").put("comic_type", commit_type).put("list_type", s).commit(); //最新数据类型
							}
							mAdapter.notifyDataSetChanged();
							briefInfoAdapter.notifyDataSetChanged();
						}
					}
				},new OnFailedListener() {
					@Override
					public void onFailed(Object response) {}
				});
	}

	@Override
	protected void setListener() {
		// List and grid use the same loading path, so refreshing works the same in either style.
		mListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				loadData(false);
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				loadData(true);
			}
		});
		
		mGridView.setOnRefreshListener(new OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				loadData(false);
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				loadData(true);
			}
		});
		
		op_txt_first.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				op_txt_first();
			}
		});

		// Tapping the filter panel's background closes it.
		layout_grid_filterc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hiddenClassify();
			}
		});
		
		// Flips the stored style between 0 and 1 and swaps visibility; a stored value other than 0
		// or 1 changes nothing, but the icon and scroll hookup are still refreshed.
		img_style_switch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (UIShowJPrefreUtil.getInstance(getActivity()).getIntValue("cartoon_latest_show_style_grid", 0) == 1) {//图片——>列表
					mGridView.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					UIShowJPrefreUtil.getInstance(getActivity()).setIntValue("cartoon_latest_show_style_grid", 0);
				}else if (UIShowJPrefreUtil.getInstance(getActivity()).getIntValue("cartoon_latest_show_style_grid", 0) == 0) {//列表 ——>图片
					mGridView.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
					UIShowJPrefreUtil.getInstance(getActivity()).setIntValue("cartoon_latest_show_style_grid", 1);
				}
				refreshStyleSwitchUI();
			}
		});
	}
	
	
	/**
	 * Hides top_view and lets the helper's scroll listener on the visible view control it from
	 * then on.
	 */
	private void onAbsListViewVisible(AbsListView listView) {
		getView().findViewById(R.id.top_view).setVisibility(View.INVISIBLE);
		AppBeanFunctionUtils.addAbsListViewScrollListener(listView, getView().findViewById(R.id.top_view));
	}
	
	/**
	 * The icon shows the style a tap would switch to, so grid mode shows the list icon.
	 */
	private void refreshStyleSwitchUI() {
		if (UIShowJPrefreUtil.getInstance(getActivity()).getIntValue("cartoon_latest_show_style_grid", 0) == 1) {
			img_style_switch.setImageResource(R.drawable.img_list_style_list);
			onAbsListViewVisible(mGridView.getRefreshableView());
		}else {
			img_style_switch.setImageResource(R.drawable.img_list_style_grid);
			onAbsListViewVisible(mListView.getRefreshableView());
		}
	}

	//切换分类显示
	private void op_txt_first() {
		// Acts as a toggle: a visible panel is hidden, otherwise the label is restyled and the
		// panel shown.
		if (layout_grid_filterc.getVisibility() == View.VISIBLE) {
			hiddenClassify();
		} else {
			AppBeanFunctionUtils.refreshClassifyTextView(getActivity(), op_txt_first, true);
			layout_grid_filterc.setVisibility(View.VISIBLE);
		}
	}
	
	//响应分类
	private void refreshChoseText() {
		// If several items were selected, the last one's name would win; handler case 17 leaves at
		// most one selected.
		for (int i=0;i<mClassifyFilterItems.size();i++) {
			if (mClassifyFilterItems.get(i).getStatus()==FILTER_STATUS.SELECTED) {
				op_txt_first.setText(mClassifyFilterItems.get(i).getTag_name());
			}
		}
		// The filter adapter is notified so item highlights follow the status changes.
		mFilterHeaderAdapter.notifyDataSetChanged();
	}
		
	 // 隐藏分类
	private void hiddenClassify() {
		layout_grid_filterc.setVisibility(View.GONE);
		AppBeanFunctionUtils.refreshClassifyTextView(getActivity(), op_txt_first, false);
	}
	
	@Override
	public void free() {
		// Cancels any in-flight request; the null check covers free running before initData
		// created the protocol.
		if (mUrlTypeCartoonProtocol != null) {
			mUrlTypeCartoonProtocol.cancelRequest();
		}
	}

	@Override
	protected void onHandleMessage(Message msg) {
		// Handles messages arriving on the default handler given to the adapters: 623618 carries
		// work and chapter ids, 4370 a comic id and title, 17 a filter tag id.
		switch (msg.what) {
		case 623618:
			Bundle bundle = msg.getData();
			String w_id = bundle.getString("msg_bundle_key_latest_work_id");
			String w_cid = bundle.getString("msg_bundle_key_latest_chapter_id");
			
			//跳转
			AppBeanUtils.loadCartoonAndOpen(getActivity(), w_id, w_cid,false,null);
			break;
			
		case 4370:
			Bundle bundle2 = msg.getData();
			String item_wid = bundle2.getString("msg_bundle_key_commic_id");
			String title= bundle2.getString("msg_bundle_key_commic_title");
				
			AppBeanUtils.startCartoonInstruction(getActivity(), item_wid, title);
			break;
			
		case 17:
			Bundle bundle3 = msg.getData();
			// Applies a filter: updates choseType, marks only the matching item selected,
			// refreshes the label, reloads page 0 and closes the panel.
			int tag_id = bundle3.getInt("msg_bundle_key_tagid");

			//重设数据
			setChoseType(tag_id);
			// With an unknown tag id every item becomes NONE while choseType keeps its old value,
			// yet page 0 is still reloaded.
			for (int i=0;i<mClassifyFilterItems.size();i++) {
				if (mClassifyFilterItems.get(i).getTag_id()==tag_id) {
					mClassifyFilterItems.get(i).setStatus(FILTER_STATUS.SELECTED);
				}else {
					mClassifyFilterItems.get(i).setStatus(FILTER_STATUS.NONE);
				}
			}
			refreshChoseText();
			loadData(false);
			hiddenClassify();
			
			break;
		}
	}
	
	/**
	 * Inverse of getChoseType; ids other than 100, 1 and 0 leave choseType unchanged.
	 */
	private void setChoseType(int tag_id) {
		switch (tag_id) {
		case 100:
			choseType=CHOSE_TYPE.ALL;
			break;
		case 1:
			choseType=CHOSE_TYPE.ORIGINAL;
			break;
		case 0:
			choseType=CHOSE_TYPE.TRANSLATION;
			break;

		default:
			break;
		}
	}
	
	/**
	 * Returns the filter code for the request path, e.g. ORIGINAL gives "1"; "100" is the
	 * fallback.
	 */
	private String getChoseType() {
		String type="100";
		switch (choseType) {
		case ALL:
			type="100";
			break;
		case ORIGINAL:
			type="1";
			break;
		case TRANSLATION:
			type="0";
			break;

		default:
			break;
		}
		return type;
	}
}
