/*
 * Shows a pull-to-refresh list of comic specials, loaded page by page from the network and
 * filtered by a classification tag. The fragment inflates the layout and applies its stored
 * visibility flags. It then hands its root view and default handler to SpecialFilterPacker, which
 * owns the two protocols, the adapters and the list state. Handler messages 17 and 4371 are routed
 * to the packer: 17 changes the selected tag and reloads from page 0, and 4371 opens a special's
 * screen. free cancels both protocols' requests.
 */
package com.drameto.manhua.uifragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.adapter.FilterHeaderAdapter;
import com.drameto.manhua.adapter.SpecialIndexAdapter;
import com.drameto.manhua.appprotocol.DMBaseProtocol;
import com.drameto.manhua.appprotocol.HttpUrlTypeSpecialProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.base.StepFragment;
import com.drameto.manhua.base.pull.PullToRefreshBase;
import com.drameto.manhua.base.pull.PullToRefreshListView;
import com.drameto.manhua.beanv2.AppBeanFunctionUtils;
import com.drameto.manhua.beanv2.ClassifyFilterBean;
import com.drameto.manhua.beanv2.SpecialBrief;
import com.drameto.manhua.protocolbase.CACHEOPR;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;
import com.drameto.manhua.ui.H5Activity;
import com.drameto.manhua.ui.SpecialDetailActivity;
import com.drameto.manhua.utils.EventTracker;
import com.drameto.manhua.utils.ObjectMaker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 漫画专题模块
 *
 */
public class CartoonSpecialFragment extends StepFragment implements View.OnClickListener {
    /**
     * The four visibility fields hold what the hidden* methods request and are applied to the
     * views only inside findViews, so those methods must be called before the view is created;
     * calling them later changes nothing on screen.
     */
    private int          op_txt_first_visible             = View.VISIBLE;
    private int          rank_cartton_rank_spit_visible   = View.VISIBLE;
    private int          rank_cartton_rank_recommand_visible = View.VISIBLE;
    private int          layout_option_layer_visible       = View.VISIBLE;
    public static final String TAG                     = "CartoonSpecialFragment";
    private TextView               op_txt_first;
    private TextView               rank_cartton_rank_recommand;
    private TextView               rank_cartton_rank_spit;
    /**
     * Owns the list, the filter grid and both network protocols; created in initData and then used
     * by free, onHandleMessage and the tab click.
     */
    private SpecialFilterPacker        mSpecialFilterPacker;
    private RelativeLayout         layout_option_layer;

    @Override
    protected View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_special_index, null);
    }

    @Override
    protected void findViews() {
        op_txt_first = (TextView) getView().findViewById(R.id.op_txt_first);
        rank_cartton_rank_recommand = (TextView) getView().findViewById(R.id.rank_cartton_rank_recommand);
        rank_cartton_rank_spit = (TextView) getView().findViewById(R.id.rank_cartton_rank_spit);
        layout_option_layer = (RelativeLayout) getView().findViewById(R.id.layout_option_layer);
        rank_cartton_rank_recommand.setVisibility(rank_cartton_rank_recommand_visible);
        rank_cartton_rank_spit.setVisibility(rank_cartton_rank_spit_visible);
        layout_option_layer.setVisibility(layout_option_layer_visible);
        op_txt_first.setVisibility(op_txt_first_visible);
    }

    @Override
    protected void initData() {
        // The packer gets the fragment's root view and default handler, so adapter events posted
        // to that handler come back through onHandleMessage below; its constructor finds views,
        // builds protocols and adapters and sets listeners before the first load.
        mSpecialFilterPacker     = new SpecialFilterPacker((StepActivity) getActivity(), getView(), getDefaultHandler());
        // Loads page 0 only when no specials are held yet.
        mSpecialFilterPacker.guestureLoadData();
    }

    @Override
    protected void setListener() {

    }
    
	@Override
	public void free(){
		// The whole loop is wrapped so that any exception, including a call before initData
		// created the packer, is printed and ignored rather than thrown out of free.
		try {
			if(mSpecialFilterPacker.getDMBaseProtocols()!=null) {
				// Cancels the classify protocol first, then the list protocol, skipping null
				// entries.
				for(int i = 0 ;i < mSpecialFilterPacker.getDMBaseProtocols().size() ;i++) {
					if(mSpecialFilterPacker.getDMBaseProtocols().get(i)!=null) {
						mSpecialFilterPacker.getDMBaseProtocols().get(i).cancelRequest();
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            // Message 17 is forwarded only when its bundle position equals POS_SPECIAL_FILTER, the
            // position the packer gives its FilterHeaderAdapter; messages with other positions are
            // dropped here.
            case 17:
                if (msg.getData().getInt("msg_bundle_key_pos") == CartoonSpecialFragment.POS_SPECIAL_FILTER)
                    mSpecialFilterPacker.onHandleMessage(msg);
                break;
            // Message 4371 is forwarded without any check.
            case 4371:
            	mSpecialFilterPacker.onHandleMessage(msg);
            	break;
        }

    }

    public static final int POS_SPECIAL_FILTER = 0x111;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rank_cartton_rank_recommand:
                rank_cartton_rank_recommand();
                break;
            case R.id.rank_cartton_rank_spit:
                rank_cartton_rank_spit();
                break;
        }
    }
    
    /**
     * Each hidden* method only records a visibility value; the option layer uses GONE and gives up
     * its space, while the other three use INVISIBLE and keep theirs.
     */
    public void hiddenSpecial(){
    	rank_cartton_rank_spit_visible = View.INVISIBLE;
    }
    
    public void hiddenBookList(){
    	rank_cartton_rank_recommand_visible = View.INVISIBLE;
    }
    
    public void hiddenOptionLayer(){
    	layout_option_layer_visible = View.GONE;
    }
    
    public void hiddenSpecialClassify(){
    	op_txt_first_visible = View.INVISIBLE;
    }
    

    /**
     * Highlights this tab and greys the other, then asks the packer to load, which fetches only if
     * its list is empty.
     */
    private void rank_cartton_rank_spit() {
        rank_cartton_rank_spit.setTextColor(getResources().getColor(R.color.comm_blue_high));
        rank_cartton_rank_recommand.setTextColor(getResources().getColor(R.color.comm_gray_mid));
        mSpecialFilterPacker.guestureLoadData();
    }

    /**
     * Only swaps the highlight colors; no data is requested.
     */
    private void rank_cartton_rank_recommand() {
        rank_cartton_rank_recommand.setTextColor(getResources().getColor(R.color.comm_blue_high));
        rank_cartton_rank_spit.setTextColor(getResources().getColor(R.color.comm_gray_mid));
    }

    /**
     * Wraps the special list and its classification filter around views found in a given root
     * view, so those layout ids must exist there; its callbacks share the page counter, the
     * current filter item and the two data lists.
     */
    public static class SpecialFilterPacker {

        private ClassifyFilterBean.ClassifyFilterItem       currentClassifyFilterItem;
        private FilterHeaderAdapter  mFilterHeaderAdapter;
        private SpecialIndexAdapter mAdapter;
        private StepActivity         mActivity;
        private View                 layout_main;
        /**
         * Zero-based page index sent as the second path parameter; reset to 0 on refresh and
         * raised by one per load-more.
         */
        private int                  loadPage = 0;
        private GridView             grid_filterc;
        private TextView             op_txt_first;
        private Handler              mActivityHadler;
        private LinearLayout         layout_grid_filterc;

        /**
         * Order matters: findViews must run before initData sets the adapter on the list and
         * before setListeners attaches handlers to those views.
         */
        public SpecialFilterPacker(StepActivity mActivity, View layout_main, Handler mActivityHadler) {
            this.mActivity = mActivity;
            this.layout_main = layout_main;
            this.mActivityHadler = mActivityHadler;
            findViews();
            initData();
            setListeners();
        }

        private PullToRefreshListView pull_refresh_grid_opularity; // 漫画list列表

        private void findViews() {
            op_txt_first = (TextView) layout_main.findViewById(R.id.op_txt_first);
            pull_refresh_grid_opularity = (PullToRefreshListView) layout_main.findViewById(R.id.pull_refresh_grid_opularity);
            pull_refresh_grid_opularity.getRefreshableView().setDividerHeight(0);
            layout_grid_filterc = (LinearLayout) layout_main.findViewById(R.id.layout_grid_filterc);
            grid_filterc = (GridView) layout_main.findViewById(R.id.grid_filterc);
        }

        private HttpUrlTypeSpecialProtocol mUrlTypeSpecicalClassifyProtocol, // 专题分类
                mUrlTypeSpecicalGetterProtocol; // 主专题列表

        /** 专题分类 */
        private List<ClassifyFilterBean.ClassifyFilterItem> mClassifyFilterItems;

        /** 主专题列表 */
        private List<SpecialBrief>  mSpecialBriefs;

        private void initData() {
            mUrlTypeSpecicalClassifyProtocol = new HttpUrlTypeSpecialProtocol(mActivity, URLPathMaker.URL_ENUM.HttpUrlTypeSpecialClassify);
            mUrlTypeSpecicalGetterProtocol = new HttpUrlTypeSpecialProtocol(mActivity, URLPathMaker.URL_ENUM.HttpUrlTypeCartoonSpecial);
            mAdapter = new SpecialIndexAdapter(mActivity, mActivityHadler);
            pull_refresh_grid_opularity.setAdapter(mAdapter);
          
        }

        private void setListeners() {
            pull_refresh_grid_opularity.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                /**
                 * 下拉动作指定重新刷新
                 */
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    loadData(false);
                }

                /**
                 * 上拉动作指定加载更多
                 */
                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    loadData(true);
                }
            });
            // Attaches a scroll listener that ties list scrolling to the root view's top_view
            // element.
            AppBeanFunctionUtils.addAbsListViewScrollListener(pull_refresh_grid_opularity.getRefreshableView(), 
            		layout_main.findViewById(R.id.top_view));
            op_txt_first.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens the filter overlay and binds the header adapter built by
                    // requestClassifyData; a tap on the overlay itself closes it again.
                    layout_grid_filterc.setVisibility(View.VISIBLE);
                    grid_filterc.setAdapter(mFilterHeaderAdapter);
                }
            });
            layout_grid_filterc.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    layout_grid_filterc.setVisibility(View.GONE);
                }
            });
        }

        public void guestureLoadData() {
            if (mSpecialBriefs == null || mSpecialBriefs.size() == 0) {
                loadData(false);
            }
            if (mClassifyFilterItems != null && mClassifyFilterItems.size() == 0) {
            }
        }

        private void loadData(final boolean more) { // 加载专题列表
            // Example: after a refresh loadPage is 0, two pull-ups then request pages 1 and 2, and
            // a pull-down resets it to 0.
            loadPage = more ? loadPage + 1 : 0;
            mUrlTypeSpecicalGetterProtocol
                    .setOnLocalFetchScucessListener(new com.drameto.manhua.protocolbase.JSONBaseProtocol.OnLocalFetchScucessListener() {
                        @Override
                        public void onSuccess(Object response) {
                            JSONArray array = (JSONArray) response;
                            mSpecialBriefs = ObjectMaker.convert2List(array, SpecialBrief.class);
                            mAdapter.reLoad(mSpecialBriefs);
                            mAdapter.notifyDataSetChanged();
                        }

                    });
            // The cache mode depends on whether this is a load-more and on the current list, and
            // is passed to runProtocol below.
            CACHEOPR desideLocalCache = AppBeanFunctionUtils.getPullRefreshCacheOpr(more, mSpecialBriefs);
            AppBeanFunctionUtils.setCommentRequestException(mActivity, mUrlTypeSpecicalGetterProtocol, pull_refresh_grid_opularity);
            // A failed load-more rolls loadPage back one step so the next pull-up asks for the
            // same page again; for example, a failed request for page 3 leaves loadPage at 2.
            mUrlTypeSpecicalGetterProtocol.setOnRequestErrorListener(new JSONBaseProtocol.OnRequestErrorListener() {
                @Override
                public void onError(Object response) {
                    pull_refresh_grid_opularity.onRefreshComplete();
                    if (more) {
                        loadPage--;
                    }
                }
            });
            // Path parameters are built after loadPage was updated, so they carry the new page.
            mUrlTypeSpecicalGetterProtocol.setPathParam(getPathPathParams());
            mUrlTypeSpecicalGetterProtocol.runProtocol(null, null, desideLocalCache, new JSONBaseProtocol.OnSuccessListener() {
                @Override
                public void onSuccess(Object response) {
                    pull_refresh_grid_opularity.onRefreshComplete();
                    JSONArray array = (JSONArray) response;
                    // A load-more appends the parsed page; an empty array also shows a
                    // no-more-data hint.
                    if (more) { // 更多
                        if (array.length() == 0) {
                            AppBeanFunctionUtils.noMoreDataHint(mActivity);
                        }
                        mAdapter.append(ObjectMaker.convert2List(array, SpecialBrief.class));
                        mAdapter.notifyDataSetChanged();
                    } else { // 刷新
                        // A refresh replaces the stored list, sets the adapter on the list again
                        // and records a tracking event.
                        mSpecialBriefs = ObjectMaker.convert2List(array, SpecialBrief.class);
                        mAdapter.reLoad(mSpecialBriefs);
                        pull_refresh_grid_opularity.setAdapter(mAdapter);
                        new EventTracker(mActivity, "comic_zhuanti").commit();
                    }
                    // Refreshes the filter label from the current classification item after either
                    // kind of load.
                    invalidClassifyUI();
                }

            }, new JSONBaseProtocol.OnFailedListener() {

                @Override
                public void onFailed(Object response) {
                }

            });
        }

        private String[] getPathPathParams() {
            String[] path = new String[2];
            // Example: with no filter selected a refresh sends {"0","0"}; with a selected item
            // whose tag id is 12, a second pull-up after a refresh sends {"12","2"}.
            path[0] = currentClassifyFilterItem == null ? "0" : currentClassifyFilterItem.getTag_id() + "";
            path[1] = loadPage + "";
            return path;
        }

        private void requestClassifyData() {
            // A response that is not an array leaves the old filter list and adapter in place.
            mUrlTypeSpecicalClassifyProtocol.runProtocol(null, null, CACHEOPR.PAIR, new JSONBaseProtocol.OnSuccessListener() {
                @Override
                public void onSuccess(Object response) {
                    if (response instanceof JSONArray) {
                        JSONArray array = (JSONArray) response;
                        mClassifyFilterItems = ObjectMaker.convert2List(array, ClassifyFilterBean.ClassifyFilterItem.class);
                        // The adapter is built with POS_SPECIAL_FILTER, the position the fragment
                        // checks before forwarding message 17.
                        mFilterHeaderAdapter = new FilterHeaderAdapter(mActivity, mActivityHadler, POS_SPECIAL_FILTER);
                        mFilterHeaderAdapter.reLoad(mClassifyFilterItems);
                    }
                    // The first item becomes the default selection.
                    if (mClassifyFilterItems != null && mClassifyFilterItems.size() > 0) {
                        currentClassifyFilterItem = mClassifyFilterItems.get(0);
                        currentClassifyFilterItem.setStatus(ClassifyFilterBean.ClassifyFilterItem.FILTER_STATUS.SELECTED);
                    }
                    invalidClassifyUI();
                }

            }, new JSONBaseProtocol.OnFailedListener() {
                @Override
                public void onFailed(Object response) {
                }

            });
        }

        private void invalidClassifyUI() {
            // The label stays unchanged while no filter item is selected.
            if (currentClassifyFilterItem != null) {
                op_txt_first.setText(currentClassifyFilterItem.getTag_name());
            }
        }

        @SuppressWarnings("static-access")
        public void onHandleMessage(Message msg) {
            if (msg.what == 17) {
                // The bundle's tag id picks the selected item, and every item is marked SELECTED
                // or NONE; if no item matches, all are marked NONE and the previous current item
                // is still used for the reload.
                int tag_id = msg.getData().getInt("msg_bundle_key_tagid");
                for (int i = 0; i < mClassifyFilterItems.size(); i++) {
                    if (mClassifyFilterItems.get(i).getTag_id() == tag_id) {
                        mClassifyFilterItems.get(i).setStatus(ClassifyFilterBean.ClassifyFilterItem.FILTER_STATUS.SELECTED);
                        currentClassifyFilterItem = mClassifyFilterItems.get(i);
                    } else {
                        mClassifyFilterItems.get(i).setStatus(ClassifyFilterBean.ClassifyFilterItem.FILTER_STATUS.NONE);
                    }
                }
                // Closes the overlay, reloads from page 0 with the new tag, then updates the
                // label.
                layout_grid_filterc.setVisibility(View.GONE);
                loadData(false);
                invalidClassifyUI();
            } 
            if(msg.what == 4371){
                String special_id = msg.getData().getString("msg_bundle_key_special_id");
                String special_titel = msg.getData().getString("msg_bundle_key_special_title");
                String special_page_type = msg.getData().getString("msg_bundle_key_special_type");
                String special_page_url = msg.getData().getString("msg_bundle_key_special_page_url");
                String special_cover = msg.getData().getString("msg_bundle_key_special_cover");
                // A page type of "3" opens the native detail screen with id, title, page URL and
                // cover; any other type opens the URL in H5Activity with the redirect flag set to
                // true.
                if(special_page_type.equals("3")){
                	
                	Intent i = new Intent(mActivity, SpecialDetailActivity.class);
                    i.putExtra("intent_extra_special_id", special_id);
                    i.putExtra("intent_extra_special_title", special_titel);
                    i.putExtra("intent_extra_page_url", special_page_url);
                    i.putExtra("intent_extra_special_cover", special_cover);
                    mActivity.startActivity(i);
                } else {
                	Intent i =  new Intent(mActivity, H5Activity.class);
    				i.putExtra("intent_extra_url", special_page_url);
    				i.putExtra("intent_extra_title", special_titel);
    				i.putExtra("intent_extra_isredirect", true);
    				mActivity.startActivity(i);
                }

            }
        }

        public List<DMBaseProtocol> getDMBaseProtocols() {
        	// Builds a new two-entry list on each call, with the classify protocol first and the
        	// list protocol second.
        	List<DMBaseProtocol> list = new  ArrayList<DMBaseProtocol>();
        	list.add(mUrlTypeSpecicalClassifyProtocol);
        	list.add(mUrlTypeSpecicalGetterProtocol);
			return list;
			
		}

        /**
         * Returns the stored list itself, which stays null until classification data has loaded.
         */
        public List<ClassifyFilterBean.ClassifyFilterItem> getClassifyFilterItem() {
            return mClassifyFilterItems;
        }

        /**
         * Only stores the item; the label and the list change on the next load.
         */
        public void setCurrentClassifyFilterItem(ClassifyFilterBean.ClassifyFilterItem currentClassifyFilterItem) {
            this.currentClassifyFilterItem = currentClassifyFilterItem;
        }
    }

}
