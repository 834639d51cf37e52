/*
 * Shows a comic ranking screen with three tabs, one per RANK_TYPE, each backed by its own
 * RankFilterPacker that owns a pull-to-refresh list, an adapter, a request and the paging and
 * filter state for that tab. initData builds the three packers and sends one options request whose
 * category list feeds only the popularity packer. onClassifyItemChecked sets curruntFilterPacker,
 * and every label, filter panel and filter message afterwards reads that packer. Choices made in
 * the filter panel and taps on list rows come back as handler messages to onHandleMessage, which
 * updates the current packer and reloads it, or opens or subscribes to a comic by id.
 */
package com.drameto.manhua.uifragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.adapter.CartoonRankIndexAdapter;
import com.drameto.manhua.adapter.RankTypesAdapter;
import com.drameto.manhua.appprotocol.DMBaseProtocol;
import com.drameto.manhua.appprotocol.HttpUrlTypeCartoonProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.apputils.SubScribeManager;
import com.drameto.manhua.apputils.SubScribeManager.OnOprationComplete;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.base.StepFragment;
import com.drameto.manhua.base.pull.PullToRefreshBase;
import com.drameto.manhua.base.pull.PullToRefreshBase.OnRefreshListener2;
import com.drameto.manhua.base.pull.PullToRefreshListView;
import com.drameto.manhua.beanv2.AppBeanFunctionUtils;
import com.drameto.manhua.beanv2.AppBeanUtils;
import com.drameto.manhua.beanv2.ClassifyFilterBean;
import com.drameto.manhua.beanv2.ClassifyFilterBean.ClassifyFilterItem;
import com.drameto.manhua.beanv2.CommicBrief;
import com.drameto.manhua.protocolbase.CACHEOPR;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;
import com.drameto.manhua.protocolbase.JSONBaseProtocol.OnFailedListener;
import com.drameto.manhua.protocolbase.JSONBaseProtocol.OnSuccessListener;
import com.drameto.manhua.protocolbase.ProtocolDectorDialog;
import com.drameto.manhua.uifragment.CartoonRankingFragment.RankFilterPacker.RANK_TYPE;
import com.drameto.manhua.utils.EventTracker;
import com.drameto.manhua.utils.ObjectMaker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CartoonRankingFragment extends StepFragment implements OnClickListener {

    public static final String TAG = "CartoonRankingFragment";

    private ListView list_filterc;
    private LinearLayout layout_two_type;

    private TextView op_txt_first;
    private TextView op_txt_time;
    private TextView op_txt_type;

    private LinearLayout layout_grid_filterc;
    private TextView txt_classify_group;
    private TextView txt_time_group;

    private TextView rank_cartton_rank_opularity;
    private TextView rank_cartton_rank_spit;
    private TextView rank_cartton_rank_recommand;

    /**
     * Index order matters: 0 popularity, 1 spit, 2 recommend, filled in findViews and matched by
     * position in onPositionCheckRefreshUI.
     */
    private TextView[] typesViews = new TextView[3];
    private PullToRefreshListView[] typespullgridviews = new PullToRefreshListView[3];

    private PullToRefreshListView pull_refresh_grid_opularity;
    private PullToRefreshListView pull_refresh_grid_recommand;

    private RankTypesAdapter mRankTimeAdapter;
    private RankTypesAdapter mRankClassAdapter;

    /**
     * Requests the filter options (URL_ENUM HttpUrlTypeCartoonRankOption). Each packer has its own
     * separate request for the ranked results.
     */
    private HttpUrlTypeCartoonProtocol mUrlTypeCartoonProtocol;
    /**
     * This is the same list object that is handed to mOpularityPacker, so selection changes made
     * through the packer also show up here.
     */
    private List<ClassifyFilterBean.ClassifyFilterItem> classifyItems;
    private View layer_mask_cover;

    /**
     * The packer for the visible tab. It is set first in initData through onClassifyItemChecked.
     * The filter panel, the labels and message 17 all act on it.
     */
    private RankFilterPacker curruntFilterPacker;

    private RankFilterPacker mOpularityPacker;
    private RankFilterPacker mSpitPacker;
    private RankFilterPacker mRecommandPacker;
    private PullToRefreshListView pull_refresh_grid_spit;
    private SubScribeManager mScribeManager;


    /**
     * Holds everything one ranking tab needs: its list data, time and category filters, current
     * page, request, adapter and pull view. It builds the request path from that state and reloads
     * the list on pull down (page 0) or pull up (next page).
     */
    public static class RankFilterPacker {

        public enum RANK_TYPE {
            RANK_OPULARITY,
            RANK_SPIT,
            RANK_RECOMMAND;
        }

        /**
         * Starts empty, and safeLoadData treats empty as not loaded yet. A first-page load
         * replaces the list object, while a next-page load appends to it.
         */
        private List<CommicBrief> dataBriefs = new ArrayList<>();
        private List<ClassifyFilterBean.ClassifyFilterItem> classifyItems;
        private List<ClassifyFilterBean.ClassifyFilterItem> timeItems;
        /**
         * The chosen category. It stays null until a category is picked, so the path sends "0"
         * until then.
         */
        private ClassifyFilterBean.ClassifyFilterItem classtype;
        /**
         * The chosen time filter. It stays null until a time is picked, so the path sends "0".
         * That matches the tag id of the default selected time item 0.
         */
        private ClassifyFilterBean.ClassifyFilterItem timetype;
        /**
         * Zero-based page sent as the last path segment. Pull up adds one, and a failed pull up
         * subtracts it back.
         */
        private int page = 0;
        private RANK_TYPE rank_type = RANK_TYPE.RANK_OPULARITY;
        private HttpUrlTypeCartoonProtocol mUrlTypeCartoonProtocol;
        private CartoonRankIndexAdapter  mAdapter;
        private PullToRefreshListView mPullToRefreshGridView;
        /**
         * 1 when the category id is sent in the path (popularity only), 0 when the first path
         * segment is forced to "0". It is set by setRankType.
         */
        private int type = 0;

        private Context context;
        private StepActivity activity;

        public RankFilterPacker(Context context, StepActivity activity, Handler mHandler, RANK_TYPE rank_type, PullToRefreshListView mPullToRefreshGridView) {
            this.context = context;
            this.activity = activity;
            this.mPullToRefreshGridView = mPullToRefreshGridView;
            // setRankType runs before the switch because it also fixes type, which
            // getRequstPathParams reads later.
            setRankType(rank_type);
            // Each packer builds its own result request, so the three tabs can load and be
            // cancelled one by one.
            mUrlTypeCartoonProtocol = new HttpUrlTypeCartoonProtocol(context, URLPathMaker.URL_ENUM.HttpUrlTypeCartoonRankResult);
            switch (rank_type) {
                case RANK_OPULARITY:
                    mAdapter = new CartoonRankIndexAdapter(context, activity, mHandler, CartoonRankIndexAdapter.ADAPTER_RANK_TYPE.RANK_OPULARITY);
                    break;
                case RANK_SPIT:
                    mAdapter = new CartoonRankIndexAdapter(context, activity, mHandler, CartoonRankIndexAdapter.ADAPTER_RANK_TYPE.RANK_SPIT);
                    break;
                case RANK_RECOMMAND:
                    mAdapter = new CartoonRankIndexAdapter(context, activity, mHandler, CartoonRankIndexAdapter.ADAPTER_RANK_TYPE.RANK_RECOMMAND);
                    //首次进入，未服务器返回数据,显示加载框
                    if (dataBriefs.size() == 0) {
                        // Only the recommend packer turns on the blocking loading dialog at
                        // construction. The other two get it from loaddata(false) on a first-page
                        // load.
                        mUrlTypeCartoonProtocol.enableDefaultLoading(ProtocolDectorDialog.STYLE.NO_CLOSE_TXT, "", null, false);
                    }
                    break;
                default:
                    break;
            }
            timeItems = initialTimeClassifies();
            // The adapter is attached before any data arrives. It is filled later through reLoad
            // when a response comes in.
            mPullToRefreshGridView.setAdapter(mAdapter);
            setListeners();
        }

        public DMBaseProtocol getDMBaseProtocol() {
            return mUrlTypeCartoonProtocol;
        }

        /**
         * Returns the tag name of the first SELECTED time item, or an empty string if none is
         * selected. By default item 0 (the day string) is selected.
         */
        public String getTimeChar() {
            String charactor = "";
            for (int i = 0; i < timeItems.size(); i++) {
                if (timeItems.get(i).getStatus() == ClassifyFilterItem.FILTER_STATUS.SELECTED) {
                    charactor = timeItems.get(i).getTag_name();
                    break;
                }
            }
            return charactor;
        }

        /**
         * Falls back to the rank_cartton_rank_all string when categories have not arrived (null)
         * or none is selected. Otherwise it returns the first SELECTED item's name.
         */
        public String getTypeChar() {
            String charactor = context.getResources().getString(R.string.rank_cartton_rank_all);
            if (classifyItems == null) {
                return charactor;
            }
            for (int i = 0; i < classifyItems.size(); i++) {
                if (classifyItems.get(i).getStatus() == ClassifyFilterItem.FILTER_STATUS.SELECTED) {
                    charactor = classifyItems.get(i).getTag_name();
                    break;
                }
            }
            return charactor;
        }

        /**
         * Loads only when the list is still empty, so switching back to a tab that already has
         * results does not send the request again.
         */
        public void safeLoadData() {
            if (dataBriefs.size() == 0) {
                loaddata(false);
            }
        }


        /**
         * Fetches one page of rankings for this packer's rank kind and filters. It wires the
         * cache, error and success callbacks before runProtocol, because they are set on the
         * shared request object and replace the ones from earlier calls.
         */
        private void loaddata(final boolean more) {
            // Example: page 2 with more=true becomes 3. Any first-page load resets the page to 0.
            page = more ? page + 1 : 0;
            CACHEOPR opr = CACHEOPR.NONE;
            // Only popularity takes part in caching. The cache mode depends on whether this is a
            // next-page load and on the current list. A local cache hit replaces the list the same
            // way a first-page load does. The other kinds use CACHEOPR.NONE.
            if (rank_type == RANK_TYPE.RANK_OPULARITY) {
                opr = AppBeanFunctionUtils.getPullRefreshCacheOpr(more, dataBriefs);
                mUrlTypeCartoonProtocol.setOnLocalFetchScucessListener(new JSONBaseProtocol.OnLocalFetchScucessListener() {
                    @Override
                    public void onSuccess(Object object) {
                        try {
                            dataBriefs = ObjectMaker.convert2List((JSONArray) object,CommicBrief.class);
                            mAdapter.reLoad(dataBriefs);
                            mAdapter.notifyDataSetInvalidated();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            AppBeanFunctionUtils.setCommentRequestException(context, mUrlTypeCartoonProtocol, mPullToRefreshGridView);
            // On a request error it stops the refresh indicator and undoes the page increment, so
            // the next pull up asks for the same page again. Example: page 3 fails and goes back
            // to 2.
            mUrlTypeCartoonProtocol.setOnRequestErrorListener(new JSONBaseProtocol.OnRequestErrorListener() {
                @Override
                public void onError(Object response) {
                    mPullToRefreshGridView.onRefreshComplete();
                    if (more) {
                        page--;
                    }
                }
            });
            // The blocking loading dialog is shown only for first-page loads. A pull-up load
            // relies on the list's own footer indicator.
            if (!more) {
                mUrlTypeCartoonProtocol.enableDefaultLoading(ProtocolDectorDialog.STYLE.NO_CLOSE_TXT);
            }
            // The path is rebuilt on every call, so a filter change picked just before
            // loaddata(false) is included in the request.
            mUrlTypeCartoonProtocol.setPathParam(getRequstPathParams());
            mUrlTypeCartoonProtocol.runProtocol(null, null, opr
                    , new OnSuccessListener() {
                        @Override
                        public void onSuccess(Object object) {
                            // Any response that is not a JSON array is ignored and the current
                            // list is left as it is.
                            if (!(object instanceof JSONArray)) {
                                return;
                            }
                            mPullToRefreshGridView.onRefreshComplete();
                            // Next page: new items are appended and notifyDataSetChanged keeps the
                            // scroll position. First page: the list is replaced and invalidated.
                            if (more) {
                                dataBriefs.addAll(ObjectMaker.convert2List((JSONArray) object, CommicBrief.class));
                                mAdapter.reLoad(dataBriefs);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                dataBriefs = ObjectMaker.convert2List((JSONArray) object,CommicBrief.class);
                                mAdapter.reLoad(dataBriefs);
                                mAdapter.notifyDataSetInvalidated();
                                // The tracking event is sent only on a successful first-page load,
                                // with a label chosen by rank kind.
                                String rank_type_s = rank_type==RANK_TYPE.RANK_OPULARITY?"人气排行":rank_type==RANK_TYPE.RANK_SPIT?"吐槽排行":"订阅排行";
                                new EventTracker(activity, "comic_rank").put("rank_type",rank_type_s).commit();
                            }
                        }
                    }, new OnFailedListener() {
                        @Override
                        public void onFailed(Object object) {
                        }
                    });
        }

        private void setListeners() {
            // Pulling down reloads page 0 with the current filters. Pulling up asks for the next
            // page.
            mPullToRefreshGridView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                    loaddata(false);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                    loaddata(true);
                }

            });
        }

        public void setTimetype(ClassifyFilterItem timetype) {
            this.timetype = timetype;
        }

        public void setClassType(ClassifyFilterItem classtype) {
            this.classtype = classtype;
        }

        /**
         * Builds the four path segments in order: category id, time id, rank kind, page. Example:
         * popularity with category tag 5, no time chosen, page 0 gives ["5","0","0","0"]. Spit
         * with time tag 2 on page 1 gives ["0","2","1","1"], because type 0 forces the category to
         * "0".
         */
        public String[] getRequstPathParams() {
            String[] string = new String[4];
            if (type == 0) {
                string[0] = "0";
            } else {
                string[0] = classtype == null ? "0" : "" + classtype.getTag_id();
            }
            string[1] = timetype == null ? "0" : "" + timetype.getTag_id();
            string[2] = getTypeStr(this.rank_type);
            string[3] = "" + page;
            return string;
        }

        /**
         * Sends the enum ordinal as a string: popularity "0", spit "1", recommend "2". Reordering
         * RANK_TYPE would change the value sent to the server.
         */
        public String getTypeStr(RANK_TYPE rank_type) {
            String s;
            switch (rank_type) {
                case RANK_OPULARITY:
                    s = "" + RANK_TYPE.RANK_OPULARITY.ordinal() + "";
                    break;
                case RANK_SPIT:
                    s = "" + RANK_TYPE.RANK_SPIT.ordinal() + "";
                    break;
                case RANK_RECOMMAND:
                    s = "" + RANK_TYPE.RANK_RECOMMAND.ordinal() + "";
                    break;
                default:
                    s = "" + RANK_TYPE.RANK_OPULARITY.ordinal() + "";
                    break;
            }

            return s;
        }

        /**
         * Only popularity sets type to 1, which makes its category choice part of the request
         * path. Spit and recommend send category "0".
         */
        public void setRankType(RANK_TYPE rank_type) {
            switch (rank_type) {
                case RANK_OPULARITY:
                    this.rank_type = RANK_TYPE.RANK_OPULARITY;
                    type = 1;
                    break;
                case RANK_SPIT:
                    this.rank_type = RANK_TYPE.RANK_SPIT;
                    type = 0;
                    break;
                case RANK_RECOMMAND:
                    this.rank_type = RANK_TYPE.RANK_RECOMMAND;
                    type = 0;
                    break;
                default:
                    break;
            }
        }

        /**
         * Builds the four fixed time filters with tag ids 0 to 3 (day, week, month, total
         * strings). Item 0 starts SELECTED, so getTimeChar returns the day string before any
         * choice is made.
         */
        private List<ClassifyFilterItem> initialTimeClassifies() {
            List<ClassifyFilterItem> timetypes = new ArrayList<>(4);
            for (int i = 0; i < 4; i++) {
                ClassifyFilterItem item = new ClassifyFilterItem();
                if (i == 0) {
                    item.setStatus(ClassifyFilterItem.FILTER_STATUS.SELECTED);
                } else {
                    item.setStatus(ClassifyFilterItem.FILTER_STATUS.NONE);
                }
                item.setTag_id(i);
                item.setTag_name(getTimeStr(i));
                timetypes.add(item);
            }
            return timetypes;
        }

        /**
         * Any index outside 0 to 3 falls back to the day string.
         */
        private String getTimeStr(int i) {
            String string;
            switch (i) {
                case 0:
                    string = context.getResources().getString(R.string.rank_cartton_rank_day);
                    break;
                case 1:
                    string = context.getResources().getString(R.string.rank_cartton_rank_week);
                    break;
                case 2:
                    string = context.getResources().getString(R.string.rank_cartton_rank_month);
                    break;
                case 3:
                    string = context.getResources().getString(R.string.rank_cartton_rank_total);
                    break;
                default:
                    string = context.getResources().getString(R.string.rank_cartton_rank_day);
                    break;
            }
            return string;
        }

        public RANK_TYPE getRank_type() {
            return rank_type;
        }

        public List<CommicBrief> getDataBriefs() {
            return dataBriefs;
        }

        public void setDataBriefs(List<CommicBrief> dataBriefs) {
            this.dataBriefs = dataBriefs;
        }

        public List<ClassifyFilterItem> getClassifyItems() {
            return classifyItems;
        }

        public void setClassifyItems(List<ClassifyFilterItem> classifyItems) {
            this.classifyItems = classifyItems;
        }

        public List<ClassifyFilterItem> getTimeItems() {
            return timeItems;
        }

        public void setTimeItems(List<ClassifyFilterItem> timeItems) {
            this.timeItems = timeItems;
        }

        public CartoonRankIndexAdapter getmAdapter() {
            return mAdapter;
        }

        public void setmAdapter(CartoonRankIndexAdapter mAdapter) {
            this.mAdapter = mAdapter;
        }

        public PullToRefreshListView getmPullToRefreshGridView() {
            return mPullToRefreshGridView;
        }

        public void setmPullToRefreshGridView(PullToRefreshListView mPullToRefreshGridView) {
            this.mPullToRefreshGridView = mPullToRefreshGridView;
        }
    }

    @Override
    protected View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so root layout params in the XML are not
        // applied from a container.
        return inflater.inflate(R.layout.fragment_rank_index, null);
    }

    @Override
    protected void findViews() {
        // findViews has to run before initData, which passes the pull views found here into the
        // three packers.
        op_txt_first = (TextView) getView().findViewById(R.id.op_txt_first);
        op_txt_time = (TextView) getView().findViewById(R.id.op_txt_time);
        op_txt_type = (TextView) getView().findViewById(R.id.op_txt_type);

        rank_cartton_rank_opularity = (TextView) getView().findViewById(R.id.rank_cartton_rank_opularity);
        rank_cartton_rank_spit = (TextView) getView().findViewById(R.id.rank_cartton_rank_spit);
        rank_cartton_rank_recommand = (TextView) getView().findViewById(R.id.rank_cartton_rank_recommand);
        typesViews[0] = rank_cartton_rank_opularity;
        typesViews[1] = rank_cartton_rank_spit;
        typesViews[2] = rank_cartton_rank_recommand;

        pull_refresh_grid_opularity = (PullToRefreshListView) getView().findViewById(R.id.pull_refresh_grid_opularity);
        pull_refresh_grid_spit = (PullToRefreshListView) getView().findViewById(R.id.pull_refresh_grid_spit);
        pull_refresh_grid_recommand = (PullToRefreshListView) getView().findViewById(R.id.pull_refresh_grid_recommand);
        typespullgridviews[0] = pull_refresh_grid_opularity;
        typespullgridviews[1] = pull_refresh_grid_spit;
        typespullgridviews[2] = pull_refresh_grid_recommand;
        // Each of the three lists gets the same divider drawable.
        for (int i = 0; i < typespullgridviews.length; i++) {
            typespullgridviews[i].getRefreshableView().setDivider(getResources().getDrawable(R.drawable.img_common_list_divider));
        }


        layout_grid_filterc = (LinearLayout) getView().findViewById(R.id.layout_grid_filterc);
        txt_classify_group = (TextView) getView().findViewById(R.id.txt_classify_group);
        txt_time_group = (TextView) getView().findViewById(R.id.txt_time_group);
        layout_two_type = (LinearLayout) getView().findViewById(R.id.layout_two_type);
        list_filterc = (ListView) getView().findViewById(R.id.list_filterc);
        layer_mask_cover = getView().findViewById(R.id.layer_mask_cover);
        // The mask covers the screen until the category options arrive or their request fails (see
        // loadClassTypes and onClassifyAttached).
        layer_mask_cover.setVisibility(View.VISIBLE);

    }

    /**
     * Builds the options request, the three packers and the two filter adapters. It then starts
     * the category request and selects the popularity tab, which sets curruntFilterPacker and
     * loads its first page if it is empty.
     */
    @Override
    protected void initData() {
        mUrlTypeCartoonProtocol = new HttpUrlTypeCartoonProtocol(getActivity(), URLPathMaker.URL_ENUM.HttpUrlTypeCartoonRankOption);
        mOpularityPacker = new RankFilterPacker(getActivity(), getStepActivity(), getDefaultHandler(), RANK_TYPE.RANK_OPULARITY, pull_refresh_grid_opularity);
        mSpitPacker = new RankFilterPacker(getActivity(), getStepActivity(), getDefaultHandler(), RANK_TYPE.RANK_SPIT, pull_refresh_grid_spit);
        mRecommandPacker = new RankFilterPacker(getActivity(), getStepActivity(), getDefaultHandler(), RANK_TYPE.RANK_RECOMMAND, pull_refresh_grid_recommand);

        // The last argument is 0 for the time adapter and 1 for the category adapter. These match
        // the msg_bundle_key_ranktype values handled in message 17.
        mRankTimeAdapter = new RankTypesAdapter(getActivity(), getDefaultHandler(), 0);
        mRankClassAdapter = new RankTypesAdapter(getActivity(), getDefaultHandler(), 1);
        loadClassTypes();
        onClassifyItemChecked(RANK_TYPE.RANK_OPULARITY);
        mScribeManager = new SubScribeManager(getActivity());
        onAbsListViewVisible(mOpularityPacker.getmPullToRefreshGridView().getRefreshableView());
    }

    /**
     * Fetches the category options with CACHEOPR.PAIR. Both the local-fetch listener and the
     * network success listener go through onClassifyAttached, so a cached copy and a fresh copy
     * are handled the same way.
     */
    private void loadClassTypes() {
        mUrlTypeCartoonProtocol.setOnLocalFetchScucessListener(new JSONBaseProtocol.OnLocalFetchScucessListener() {
            @Override
            public void onSuccess(Object object) {
                if (object == null || !(object instanceof JSONArray)) {
                    return;
                }
                onClassifyAttached(object);
            }
        });

        mUrlTypeCartoonProtocol.setOnRequestErrorListener(new JSONBaseProtocol.OnRequestErrorListener() {
            @Override
            public void onError(Object object) {
                // On a request error only the mask is hidden. Without categories, getTypeChar
                // keeps showing the "all" label.
                layer_mask_cover.setVisibility(View.GONE);
            }
        });

        mUrlTypeCartoonProtocol.runProtocol(null, null, CACHEOPR.PAIR
                , new OnSuccessListener() {
                    @Override
                    public void onSuccess(Object object) {
                        if (!(object instanceof JSONArray)) {
                            return;
                        }
                        onClassifyAttached(object);
                    }
                }, new OnFailedListener() {
                    @Override
                    public void onFailed(Object object) {
                    }
                });
    }

    /**
     * Only the popularity packer gets categories, since it is the only rank kind that sends a
     * category id. The first item is marked selected. An empty array leaves nothing selected.
     */
    private void onClassifyAttached(Object object) {
        // The converted list replaces the fragment field and is shared with the popularity packer
        // by reference.
        classifyItems = ObjectMaker.convert2List((JSONArray) object, ClassifyFilterItem.class);
        mOpularityPacker.setClassifyItems(classifyItems);
        if (!classifyItems.isEmpty()) {
            classifyItems.get(0).setStatus(ClassifyFilterItem.FILTER_STATUS.SELECTED);
        }
        // The mask is hidden only after the categories are set, so the category filter cannot be
        // opened before it has items.
        layer_mask_cover.setVisibility(View.GONE);
    }


    /**
     * Hides top_view, then hands it and the newly shown list to
     * AppBeanFunctionUtils.addAbsListViewScrollListener. It is called again whenever the visible
     * tab changes.
     */
    private void onAbsListViewVisible(AbsListView list) {
        getView().findViewById(R.id.top_view).setVisibility(View.INVISIBLE);
        AppBeanFunctionUtils.addAbsListViewScrollListener(list, getView().findViewById(R.id.top_view));
    }


    @Override
    protected void setListener() {
        rank_cartton_rank_opularity.setOnClickListener(this);
        rank_cartton_rank_spit.setOnClickListener(this);
        rank_cartton_rank_recommand.setOnClickListener(this);
        op_txt_first.setOnClickListener(this);
        layout_grid_filterc.setOnClickListener(this);
        txt_classify_group.setOnClickListener(this);
        txt_time_group.setOnClickListener(this);
    }

    @Override
    public void free() {
        if (mUrlTypeCartoonProtocol != null) {
            mUrlTypeCartoonProtocol.cancelRequest();
        }
        if (mOpularityPacker != null && mOpularityPacker.getDMBaseProtocol() != null) {
            mOpularityPacker.getDMBaseProtocol().cancelRequest();
        }
        if (mSpitPacker != null && mSpitPacker.getDMBaseProtocol() != null) {
            mSpitPacker.getDMBaseProtocol().cancelRequest();
        }
        if (mRecommandPacker != null && mRecommandPacker.getDMBaseProtocol() != null) {
            mRecommandPacker.getDMBaseProtocol().cancelRequest();
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case 37139:
                String sub_id = msg.getData().getString("msg_bundle_key_commic_id");
                // Subscribe action: the comic is looked up by id only among the recommend packer's
                // loaded items.
                CommicBrief model = getModelById(mRecommandPacker.getDataBriefs(), sub_id);
                // A true value under tag 38945 on the model makes the code show the
                // already-subscribed hint instead of subscribing again.
                if (((boolean) model.getTag(38945))) {
                    mScribeManager.showSubscribeAlreadyHInt();
                    break;
                }
                mScribeManager.addCartoon(new OnOprationComplete() {
                    @Override
                    public void onSuccess() {
                        mScribeManager.showSubscribeSuccessHint();
                        // After a successful subscribe, the count string goes up by one (for
                        // example "41" becomes "42") and the list is redrawn. The tag is then set
                        // so a second tap shows the already-subscribed hint.
                        model.setNum("" + (Integer.parseInt(model.getNum()) + 1));
                        mRecommandPacker.getmAdapter().notifyDataSetChanged();
                        model.setTag(38945, true);
                    }

                    @Override
                    public void onFailed() {
                    }

                }, sub_id);
                break;
            case 4370:
                // Opens the comic's detail screen using the id and title from the bundle.
                AppBeanUtils.startCartoonInstruction(getActivity(), msg.getData().getString("msg_bundle_key_commic_id"), msg.getData().getString("msg_bundle_key_commic_title"));
                break;
            case 37217:
                String spit_commic_id = msg.getData().getString("msg_bundle_key_commic_id");
                String spit_chapte_id = msg.getData().getString("msg_bundle_key_chapter_id");
                // Opens the given chapter of the comic, using the comic id and chapter id from the
                // bundle.
                AppBeanUtils.loadCartoonAndOpen(getActivity(), spit_commic_id, spit_chapte_id,false,null);
                break;
            case 17:
                // Filter choice: the tag id picks an item, and the rank type chooses the list, 0
                // for time and 1 for category.
                int tag_id = msg.getData().getInt("msg_bundle_key_tagid");
                int type = msg.getData().getInt("msg_bundle_key_ranktype");
                if (type == 0) {
                    // Marks the matching time item SELECTED and all others NONE, and stores it as
                    // the packer's timetype so the next request path sends its id.
                    for (int i = 0; i < curruntFilterPacker.getTimeItems().size(); i++) {
                        if (curruntFilterPacker.getTimeItems().get(i).getTag_id() == tag_id) {
                            curruntFilterPacker.getTimeItems().get(i).setStatus(ClassifyFilterItem.FILTER_STATUS.SELECTED);
                            curruntFilterPacker.setTimetype(curruntFilterPacker.getTimeItems().get(i));
                        } else {
                            curruntFilterPacker.getTimeItems().get(i).setStatus(ClassifyFilterItem.FILTER_STATUS.NONE);
                        }
                    }
                    onRankTypesSelected(0);
                } else if (type == 1) {
                    // Same selection pass over the category list. The chosen item becomes
                    // classtype, which only the popularity packer sends.
                    for (int i = 0; i < curruntFilterPacker.getClassifyItems().size(); i++) {
                        if (curruntFilterPacker.getClassifyItems().get(i).getTag_id() == tag_id) {
                            curruntFilterPacker.getClassifyItems().get(i).setStatus(ClassifyFilterItem.FILTER_STATUS.SELECTED);
                            curruntFilterPacker.setClassType(curruntFilterPacker.getClassifyItems().get(i));
                        } else {
                            curruntFilterPacker.getClassifyItems().get(i).setStatus(ClassifyFilterItem.FILTER_STATUS.NONE);
                        }
                    }
                    onRankTypesSelected(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the first item whose comic_id equals id. It returns null for a null or empty list,
     * or when nothing matches.
     */
    private CommicBrief getModelById(List<CommicBrief> dataBriefs, String id) {
        CommicBrief model = null;
        if (dataBriefs == null || dataBriefs.size() <= 0) {
            return null;
        }

        for (int i = 0; i < dataBriefs.size(); i++) {
            if (dataBriefs.get(i).getComic_id().equals(id)) {
                model = dataBriefs.get(i);
                break;
            }
        }
        return model;
    }

    /**
     * Updates the matching header label, reloads page 0 of the current packer with the new filter,
     * and closes the filter panel.
     */
    private void onRankTypesSelected(int type) {
        if (type == 0) {
            op_txt_time.setText(curruntFilterPacker.getTimeChar());
        } else if (type == 1) {
            op_txt_type.setText(curruntFilterPacker.getTypeChar());
        }
        curruntFilterPacker.loaddata(false);
        hiddenClassify();
    }

    /**
     * Switches tabs: highlights the tab and shows its list, sets curruntFilterPacker, and updates
     * the labels. Only popularity shows the category label and the two-tab filter header, because
     * only it sends a category id. It then loads the tab if it is empty and closes the panel.
     */
    private void onClassifyItemChecked(RANK_TYPE type) {
        if (type == RANK_TYPE.RANK_OPULARITY) {
            onPositionCheckRefreshUI(0);
            curruntFilterPacker = mOpularityPacker;
            op_txt_type.setVisibility(View.VISIBLE);
            op_txt_time.setText(mOpularityPacker.getTimeChar());
            op_txt_type.setText(mOpularityPacker.getTypeChar());
            layout_two_type.setVisibility(View.VISIBLE);
            onAbsListViewVisible(mOpularityPacker.getmPullToRefreshGridView().getRefreshableView());
        } else if (type == RANK_TYPE.RANK_SPIT) {
            onPositionCheckRefreshUI(1);
            curruntFilterPacker = mSpitPacker;
            op_txt_type.setVisibility(View.GONE);
            op_txt_time.setText(mSpitPacker.getTimeChar());
            layout_two_type.setVisibility(View.GONE);
            onAbsListViewVisible(mSpitPacker.getmPullToRefreshGridView().getRefreshableView());
        } else if (type == RANK_TYPE.RANK_RECOMMAND) {
            onPositionCheckRefreshUI(2);
            curruntFilterPacker = mRecommandPacker;
            op_txt_type.setVisibility(View.GONE);
            op_txt_time.setText(mRecommandPacker.getTimeChar());
            layout_two_type.setVisibility(View.GONE);
            onAbsListViewVisible(mRecommandPacker.getmPullToRefreshGridView().getRefreshableView());
        }
        curruntFilterPacker.safeLoadData();
        hiddenClassify();
    }


    /**
     * Colours the tab at checkedpos blue and shows its list. The other tabs turn grey and their
     * lists become INVISIBLE, so they keep their layout and scroll state. Example: checkedpos 1
     * shows only the spit list.
     */
    private void onPositionCheckRefreshUI(int checkedpos) {
        for (int i = 0; i < typesViews.length; i++) {
            if (checkedpos == i) {
                typesViews[i].setTextColor(getResources().getColor(R.color.comm_blue_high));
                typespullgridviews[i].setVisibility(View.VISIBLE);
            } else {
                typesViews[i].setTextColor(getResources().getColor(R.color.comm_gray_mid));
                typespullgridviews[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.op_txt_first:
                op_txt_first();
                break;
            case R.id.layout_grid_filterc:
                hiddenClassify();
                break;
            case R.id.rank_cartton_rank_recommand:
                onClassifyItemChecked(RANK_TYPE.RANK_RECOMMAND);
                break;
            case R.id.rank_cartton_rank_opularity:
                onClassifyItemChecked(RANK_TYPE.RANK_OPULARITY);
                break;
            case R.id.rank_cartton_rank_spit:
                onClassifyItemChecked(RANK_TYPE.RANK_SPIT);
                break;
            // Switches the filter panel to the category list and moves the underline background to
            // the category header.
            case R.id.txt_classify_group:
                mRankClassAdapter.reLoad(curruntFilterPacker.getClassifyItems());
                list_filterc.setAdapter(mRankClassAdapter);
                txt_classify_group.setBackgroundResource(R.drawable.shape_rectangle_white_bottom_gray_line);
                txt_time_group.setBackgroundResource(R.drawable.trans_pic);
                break;
            // Switches the filter panel to the time list and moves the underline background to the
            // time header.
            case R.id.txt_time_group:
                mRankTimeAdapter.reLoad(curruntFilterPacker.getTimeItems());
                list_filterc.setAdapter(mRankTimeAdapter);
                txt_time_group.setBackgroundResource(R.drawable.shape_rectangle_white_bottom_gray_line);
                txt_classify_group.setBackgroundResource(R.drawable.trans_pic);
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the filter panel. Opening it for popularity shows both headers and starts on the
     * category list. Spit and recommend hide the headers and show only the time list.
     */
    private void op_txt_first() {
        if (layout_grid_filterc.getVisibility() == View.VISIBLE) {
            hiddenClassify();
        } else {
            AppBeanFunctionUtils.refreshClassifyTextView(getActivity(), op_txt_first, true);
            layout_grid_filterc.setVisibility(View.VISIBLE);
            if (curruntFilterPacker.getRank_type() == RANK_TYPE.RANK_OPULARITY) {
                txt_classify_group.setBackgroundResource(R.drawable.shape_rectangle_white_bottom_gray_line);
                txt_time_group.setBackgroundResource(R.drawable.trans_pic);
                layout_two_type.setVisibility(View.VISIBLE);
                mRankTimeAdapter.reLoad(curruntFilterPacker.getTimeItems());
                mRankClassAdapter.reLoad(curruntFilterPacker.getClassifyItems());
                list_filterc.setAdapter(mRankClassAdapter);
            } else if (curruntFilterPacker.getRank_type() == RANK_TYPE.RANK_SPIT) {
                layout_two_type.setVisibility(View.GONE);
                mRankTimeAdapter.reLoad(curruntFilterPacker.getTimeItems());
                list_filterc.setAdapter(mRankTimeAdapter);
            } else if (curruntFilterPacker.getRank_type() == RANK_TYPE.RANK_RECOMMAND) {
                layout_two_type.setVisibility(View.GONE);
                mRankTimeAdapter.reLoad(curruntFilterPacker.getTimeItems());
                list_filterc.setAdapter(mRankTimeAdapter);
            }
        }
    }

    /**
     * Closes the filter panel and resets the opener label's look through refreshClassifyTextView
     * with false.
     */
    private void hiddenClassify() {
        layout_grid_filterc.setVisibility(View.GONE);
        AppBeanFunctionUtils.refreshClassifyTextView(getActivity(), op_txt_first, false);
    }

}
