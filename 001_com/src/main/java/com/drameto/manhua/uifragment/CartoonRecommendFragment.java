/*
 * Builds a pull-to-refresh recommendation page: a banner at the top, then one titled block of
 * cartoon covers per recommendation section. The section list is loaded through a cached request,
 * and each network result is handed through the fragment's handler so that parsing runs after a
 * short delay. After a network parse, two one-off requests add a subscription-updates block (only
 * for an online user) and a "guess you like" block. Each block is placed by its sort value.
 * mIndexRecommends is the shared model. Entry 0 feeds the banner, which may carry a native ad. The
 * later entries map to child views tagged with their sort value under R.id.id01.
 */
package com.drameto.manhua.uifragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.drameto.manhua.R;
import com.drameto.manhua.ad.AD4BridgeADProtocol;
import com.drameto.manhua.ad.NativeAdsimp;
import com.drameto.manhua.appprotocol.HttpUrlTypeCartoonProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.apputils.BrowseAdHelper;
import com.drameto.manhua.apputils.UserHelper;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.base.StepFragment;
import com.drameto.manhua.base.pull.PullToRefreshBase;
import com.drameto.manhua.base.pull.PullToRefreshScrollView;
import com.drameto.manhua.base.pull.ScrollListenScrollView;
import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.beanv2.AppBeanFunctionUtils;
import com.drameto.manhua.beanv2.AppBeanUtils;
import com.drameto.manhua.beanv2.RecommendBiref;
import com.drameto.manhua.beanv2.RecommendBirefItem;
import com.drameto.manhua.protocolbase.CACHEOPR;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;
import com.drameto.manhua.ui.CartoonSpecialActivity;
import com.drameto.manhua.ui.MineSubscribeActivity;
import com.drameto.manhua.utils.ObjectMaker;
import com.drameto.manhua.views.ImageCycleView;
import com.drameto.manhua.views.MyImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// 推荐
public class CartoonRecommendFragment extends StepFragment {
    public static final String TAG = "CartoonRecommendFragment";

    /**
     * Vertical container created in code and placed inside the scroll view; it holds the banner
     * and every section view.
     */
    private LinearLayout layout_item_container;
    private PullToRefreshScrollView pullToRefreshScrollView;
    /**
     * The update and guess-like protocols use the same endpoint enum and differ only by the
     * category_id sent in each request.
     */
    private HttpUrlTypeCartoonProtocol mUrlTypeCartoonProtocol, mUrlTypeCartoonRecommandUpdate, mUrlTypeCartoonGuessLike;
    /**
     * Parsed sections: index 0 drives the banner and the rest become section blocks. Because it is
     * a field initialised once, it can outlive a recreated view, which initData relies on.
     */
    private ArrayList<RecommendBirefItem> mIndexRecommends = new ArrayList<RecommendBirefItem>();
    private View layer_mask_cover;
    private ImageCycleView mImageCycleView;
    /**
     * Native ads delivered asynchronously by getNaviAd; null until that callback runs, and then
     * only the first ad is used.
     */
    private List<NativeAdsimp> data;
    /**
     * The brief list that already has the ad spliced in, compared by identity so the same list is
     * never spliced twice.
     */
    private List<RecommendBiref> mAdMergedBriefs;

    /**
     * Message code that carries a network response from loadData's success callback to
     * onHandleMessage.
     */
    public static final int MSG_WHAT_ANALYSIS_COMPLETE = 133377;

    @Override
    protected View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_comment_pullrefreshscrollview, null);
    }

    @Override
    protected void findViews() {
        // The section container is built here rather than in the layout, so every later addView
        // and removeAllViews targets this one instance.
        layout_item_container = new LinearLayout(getActivity());
        layout_item_container.setOrientation(LinearLayout.VERTICAL);
        layout_item_container.setPadding(0, 0, 0, dip2px(getActivity(), 10));
        getView().findViewById(R.id.layout_title).setVisibility(View.GONE);
        pullToRefreshScrollView = (PullToRefreshScrollView) getView().findViewById(R.id.scrollview);
        pullToRefreshScrollView.getRefreshableView().addView(layout_item_container);
        // Only pull-from-start is enabled, so in practice only onPullDownToRefresh fires.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshScrollView.setLoadingDrawable(getResources().getDrawable(com.drameto.manhua.R.drawable.abdraw_http_spinner), PullToRefreshBase.Mode.PULL_FROM_START);
        layer_mask_cover = getView().findViewById(R.id.layer_mask_cover);
        // The mask stays up until a cached result, a network result or a failure hides it.
        layer_mask_cover.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        mUrlTypeCartoonProtocol = new HttpUrlTypeCartoonProtocol(this.getActivity(), URLPathMaker.URL_ENUM.HttpUrlTypeCartoonRecommend);
        mUrlTypeCartoonRecommandUpdate = new HttpUrlTypeCartoonProtocol(this.getActivity(), URLPathMaker.URL_ENUM.HttpUrlTypeCartoonbatchUpdate);
        mUrlTypeCartoonGuessLike = new HttpUrlTypeCartoonProtocol(this.getActivity(), URLPathMaker.URL_ENUM.HttpUrlTypeCartoonbatchUpdate);
        // If sections survived from an earlier view, the page is rebuilt from memory with no
        // request. Otherwise the ad fetch and the first cached load start together.
        if (mIndexRecommends.size() > 0) {
            refreshUI(null);
            layer_mask_cover.setVisibility(View.GONE);
        } else {
            // 获取广告
            getNaviAd();
            loadData(true);
        }
    }

    /**
     * use_cache is true only for the first load from initData; pull-to-refresh passes false so the
     * web result takes priority.
     */
    private void loadData(boolean use_cache) {
        // A locally cached result renders straight away with local=true, which builds the banner
        // without the ad splice.
        mUrlTypeCartoonProtocol.setOnLocalFetchScucessListener(new JSONBaseProtocol.OnLocalFetchScucessListener() {
            @Override
            public void onSuccess(Object string) {
                refreshUI(string, true);
                layer_mask_cover.setVisibility(View.GONE);
            }
        });
        AppBeanFunctionUtils.setCommentRequestException(false, getActivity(), mUrlTypeCartoonProtocol,
                pullToRefreshScrollView, new AppBeanFunctionUtils.OnLoadCompleteListener() {
                    @Override
                    public void onFinish() {
                        layer_mask_cover.setVisibility(View.GONE);
                    }
                });
        CACHEOPR cacheOpr = use_cache ? CACHEOPR.PAIR : CACHEOPR.PAIR_ONELISTEN_WEB_PRIORITY;

        mUrlTypeCartoonProtocol.runProtocol(null, null, cacheOpr, new JSONBaseProtocol.OnSuccessListener() {
            @Override
            public void onSuccess(Object response) {
                layer_mask_cover.setVisibility(View.GONE);
                pullToRefreshScrollView.onRefreshComplete();
                // The response goes through the handler instead of being parsed here; the delay is
                // 100 ms when nothing is shown yet and 500 ms when sections are already on screen.
                Message msg = Message.obtain();
                msg.what = MSG_WHAT_ANALYSIS_COMPLETE;
                msg.obj = response;
                int time = mIndexRecommends.size() == 0 ? 100 : 500;
                getDefaultHandler().sendMessageDelayed(msg, time);
            }
        }, new JSONBaseProtocol.OnFailedListener() {
            @Override
            public void onFailed(Object response) {
                layer_mask_cover.setVisibility(View.GONE);
                pullToRefreshScrollView.onRefreshComplete();
            }
        });
    }

    // 解析网络数据
    private void analysisWebData(Object response) {
        refreshUI(response);

        // 一次性请求：订阅更新信息
        requestOrderUpdate();

        // 一次性请求：猜你喜欢
        reloadItemData("50", false);
    }

    /**
     * Runs only when the user check reports an online user; offline users never get the
     * subscription block.
     */
    private void requestOrderUpdate() {
        UserHelper.checkIfUserOnLine(getActivity(), new UserHelper.OnCheckUserListener() {
            @Override
            public void onUserOnline(UserModel user) {
                final Bundle info = new Bundle();
                // Category 49 is the same id that setOptionListeners routes to the subscription
                // list.
                info.putString("category_id", "49");// 订阅的请求id
                info.putString("uid", user.getUid());
                mUrlTypeCartoonRecommandUpdate.runProtocol(null, info, CACHEOPR.PAIR_ONELISTEN_WEB_PRIORITY, new JSONBaseProtocol.OnSuccessListener() {
                    @Override
                    public void onSuccess(Object response) {
                        // A response that arrives after the fragment has detached is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        JSONObject data = ((JSONObject) response).optJSONObject("data");
                        RecommendBirefItem item = ObjectMaker.convert(data, RecommendBirefItem.class);
                        // 订阅的默认属性
                        item.complete_local_prop(R.drawable.img_order_refresh, R.drawable.img_more_s,
                                AppBeanUtils.ListButtonType.MORE);
                        // sort is 1-based: an item with sort 3 goes to list index 2, so sort-1
                        // must lie between 0 and the current list size.
                        mIndexRecommends.add(item.getSort() - 1, item);
                        View v = index_recommand_item(item);
                        v.setTag(R.id.id01, item.getSort());
                        // The view is added at child index sort-1 only if some existing child is
                        // tagged sort-1. For example, sort 3 is placed at index 2 once a child
                        // tagged 2 exists; if none does, the item is in the list but has no view.
                        for (int i = 0; i < layout_item_container.getChildCount(); i++) {
                            View view = layout_item_container.getChildAt(i);
                            if ((Integer) view.getTag(R.id.id01) == item.getSort() - 1) {
                                layout_item_container.addView(v, item.getSort() - 1);
                                break;
                            }
                        }
                    }
                }, new JSONBaseProtocol.OnFailedListener() {
                    @Override
                    public void onFailed(Object response) {
                    }
                });
            }

            @Override
            public void onUserOffline() {
            }
        });
    }

    /**
     * Serves two callers. With isRefresh false it inserts a new block once after a network parse,
     * like requestOrderUpdate. With isRefresh true it refills an existing block when its REFRESH
     * button is tapped.
     */
    private void reloadItemData(String category_id, final boolean isRefresh) {
        final Bundle info = new Bundle();
        info.putString("category_id", category_id);
        // The request is sent whether or not the user is online; uid is added to the shared bundle
        // only from onUserOnline.
        UserHelper.checkIfUserOnLine(getActivity(), new UserHelper.OnCheckUserListener() {
            @Override
            public void onUserOnline(UserModel user) {
                info.putString("uid", user.getUid());
            }

            @Override
            public void onUserOffline() {
            }
        });
        mUrlTypeCartoonGuessLike.runProtocol(null, info, CACHEOPR.PAIR_ONELISTEN_WEB_PRIORITY, new JSONBaseProtocol.OnSuccessListener() {
            @Override
            public void onSuccess(Object response) {
                if (getActivity() == null) {
                    return;
                }
                // 刷新数据
                if (isRefresh) {
                    JSONObject data = ((JSONObject) response).optJSONObject("data");
                    RecommendBirefItem item = ObjectMaker.convert(data, RecommendBirefItem.class);
                    // Every section whose category id matches takes the new cover list, so the
                    // in-memory model stays in step with what is redrawn below.
                    for (int i = 0; i < mIndexRecommends.size(); i++) {
                        if (mIndexRecommends.get(i).getCategory_id().equals(item.getCategory_id())) {
                            mIndexRecommends.get(i).setData(item.getData());
                        }
                    }

                    for (int i = 0; i < layout_item_container.getChildCount(); i++) {
                        View view = layout_item_container.getChildAt(i);
                        // The block is found by its sort tag, made visible in case it was hidden
                        // for having no covers, and its grid is rebuilt in place.
                        if ((Integer) view.getTag(R.id.id01) == item.getSort()) {
                            view.setVisibility(View.VISIBLE);
                            LinearLayout itemContaioner = (LinearLayout) view.findViewById(R.id.layout_id_img_recent);
                            insertCartoonView(itemContaioner, item);
                            break;
                        }
                    }

                } else {
                    // 未刷新
                    // 一次性请求：猜你喜欢
                    JSONObject data = ((JSONObject) response).optJSONObject("data");
                    RecommendBirefItem item = ObjectMaker.convert(data, RecommendBirefItem.class);
                    // 猜你喜欢
                    item.complete_local_prop(R.drawable.img_youlike, R.drawable.img_refrsh_s,
                            AppBeanUtils.ListButtonType.REFRESH);
                    // Same 1-based placement as the subscription block: the list index and child
                    // index are both sort-1, and the view is placed only if a child tagged sort-1
                    // exists.
                    mIndexRecommends.add(item.getSort() - 1, item);
                    View v = index_recommand_item(item);
                    v.setTag(R.id.id01, item.getSort());
                    for (int i = 0; i < layout_item_container.getChildCount(); i++) {
                        View view = layout_item_container.getChildAt(i);
                        if ((Integer) view.getTag(R.id.id01) == item.getSort() - 1) {
                            layout_item_container.addView(v, item.getSort() - 1);
                            break;
                        }
                    }
                }
            }
        }, new JSONBaseProtocol.OnFailedListener() {
            @Override
            public void onFailed(Object response) {
            }
        });
    }

    /**
     * Network path: local=false, so the ad can be spliced into the banner.
     */
    private void refreshUI(Object response) {
        refreshUI(response, false);
    }

    /**
     * A null response with existing sections just redraws them. Any non-null response clears the
     * sections first. The views are rebuilt only when it is a JSONArray, so any other object
     * leaves the list empty and the old views on screen.
     */
    private void refreshUI(Object response, boolean local) {
        if (response == null && mIndexRecommends.size() > 0) {
            layout_item_container.removeAllViews();
            addItemViews(local);
        } else {
            mIndexRecommends.clear();
            if (response instanceof JSONArray) {
                JSONArray arr = (JSONArray) response;
                // Each array element becomes one section in server order; element 0 becomes the
                // banner.
                for (int i = 0; i < arr.length(); i++) {
                    mIndexRecommends.add(ObjectMaker.convert(arr.optJSONObject(i), RecommendBirefItem.class));
                }
                layout_item_container.removeAllViews();
                addItemViews(local);
            }
        }
    }

    /**
     * Only stores the ads. They are used at the next non-local addItemViews, so ads that arrive
     * after the first network render wait for a later refresh.
     */
    public void getNaviAd() {
        BrowseAdHelper.generateHeaderImageAd(getActivity(), new AD4BridgeADProtocol.OnADGetCallback() {

            @Override
            public void onCallback(Object bridegeLists) {
                data = (List<NativeAdsimp>) bridegeLists;
            }
        });
    }

    /**
     * Leaves everything unchanged when there are no ads or the banner section has no briefs.
     */
    private void genrateContainAdModels() {
        if (data == null || data.size() <= 0) {
            return;
        }

        if (mIndexRecommends.get(0) == null || mIndexRecommends.get(0).getData() == null
                || mIndexRecommends.get(0).getData().size() <= 0) {
            return;
        }

        List<RecommendBiref> briefs = mIndexRecommends.get(0).getData();
        // Cover URL and title come from the first image and first word of the first ad, and each
        // stays "" when that value is null.
        final NativeAdsimp model = data.get(0);
        String url = "";
        if (model.getImpnative().getAdslot().getImage().size() > 0) {
            if (model.getImpnative().getAdslot().getImage().get(0).getIrul() != null) {
                url = model.getImpnative().getAdslot().getImage().get(0).getIrul();
            }
        }

        String text = "";
        if (model.getImpnative().getAdslot().getWord().size() > 0) {
            if (model.getImpnative().getAdslot().getWord().get(0).getCnt() != null) {
                text = model.getImpnative().getAdslot().getWord().get(0).getCnt();
            }
        }

        RecommendBiref briefModel = new RecommendBiref();
        briefModel.setCover(url);
        briefModel.setTitle(text);

        // The ad is inserted at index 2 and the last brief removed, so the count stays the same.
        // For example, [a,b,c,d,e] becomes [a,b,AD,c,d]. The identity check stops a redraw from
        // refreshUI(null), which reuses the same list, from inserting a second ad.
        if (briefs != mAdMergedBriefs) {
            briefs.add(2, briefModel);
            briefs.remove(briefs.size() - 1);
            mAdMergedBriefs = briefs;
        }

        // The banner view is kept in mImageCycleView so that later builds can pass it back in.
        mImageCycleView = AppBeanUtils.buildBannerView(false, mIndexRecommends.get(0), mImageCycleView, getStepActivity(), layout_item_container, 0, null);
        try {
            if (mImageCycleView != null) {
                // Whichever page is selected, the first call sends the impression report and marks
                // the ad object with a tag, so later page changes send nothing more for that ad.
                mImageCycleView.setOnPageChangeListener(new ImageCycleView.OnPageChangedListener() {
                    @Override
                    public void onPgeSelected(int index) {
                        NativeAdsimp model = data.get(0);
                        if (model.getTag(R.id.bool_imgreport) == null
                                || !(Boolean) model.getTag(R.id.bool_imgreport)) {
                            AD4BridgeADProtocol.sendImpreport(getActivity(), data.get(0).getImpnative().getImpreport());
                            model.setTag(R.id.bool_imgreport, true);
                        }
                    }

                });
                mImageCycleView.setPriorClickListener(new ImageCycleView.ImagePriorClickListener() {
                    @Override
                    public int getPriorPosition() {
                        // Returns 2, the same index where the ad brief was spliced in;
                        // onImageClick ignores the index it is given and hands the click to the
                        // ad's own native listener.
                        return 2;
                    }

                    @Override
                    public void onImageClick(int recommendBriefsIndex, View imageView) {
                        View.OnClickListener listener = BrowseAdHelper.getNativeClickListener(getActivity(), model);
                        listener.onClick(imageView);
                    }
                });

            }
        } catch (Exception e) {
            // Any failure while wiring the banner is printed and logged as a custom analytics
            // event instead of being rethrown.
            e.printStackTrace();
            Answers.getInstance().logCustom(
                    new CustomEvent("CartoonRecommendFragment").putCustomAttribute("mImageCycleView", ""
                            + e));
        }

    }

    /**
     * Caller has already cleared the container. Entry 0 always becomes the banner, with the ad
     * spliced in only for network data when ads are present, and every later entry is appended as
     * a section view in list order.
     */
    private void addItemViews(boolean local) {
        if (mIndexRecommends.isEmpty()) {
            return;
        }
        // Fills in the locally defined properties, such as icons and button types, before any view
        // reads them.
        AppBeanUtils.completeCartoonItemProps(mIndexRecommends);

        if (data != null && !local) {
            genrateContainAdModels();
        } else {
            AppBeanUtils.buildBannerView(false, mIndexRecommends.get(0), mImageCycleView,
                    getStepActivity(), layout_item_container, 0, null);
        }
        for (int i = 1; i < mIndexRecommends.size(); i++) {
            View v = index_recommand_item(mIndexRecommends.get(i));
            // index_recommand_item returns null once detached, and such sections are skipped.
            if (v != null) {
                v.setTag(R.id.id01, mIndexRecommends.get(i).getSort());
                layout_item_container.addView(v);
            }
        }
    }

    @Override
    protected void setListener() {
        // Both callbacks reload without the cache; pull-up cannot fire because the mode is
        // PULL_FROM_START.
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollListenScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollListenScrollView> refreshView) {
                // 下拉下载数据
                loadData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollListenScrollView> refreshView) {
                loadData(false);
            }
        });
        // Links scrolling of the inner scroll view to the top_view element of the layout.
        AppBeanFunctionUtils.addScrollViewScorllListener(pullToRefreshScrollView.getRefreshableView(),
                getView().findViewById(R.id.top_view));
    }

    @Override
    public void free() {
        if (mUrlTypeCartoonProtocol != null) {
            mUrlTypeCartoonProtocol.cancelRequest();
        }
        if (mUrlTypeCartoonRecommandUpdate != null) {
            mUrlTypeCartoonRecommandUpdate.cancelRequest();
        }
        if (mUrlTypeCartoonGuessLike != null) {
            mUrlTypeCartoonGuessLike.cancelRequest();
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case MSG_WHAT_ANALYSIS_COMPLETE:
                analysisWebData(msg.obj);
                break;
            default:
                break;
        }
    }

    /**
     * Builds one section block: a title with its icon on the left, an option button on the right
     * and a cover grid below. A section with no covers is still returned, but hidden, so that a
     * later refresh can find it by tag and show it.
     */
    private View index_recommand_item(final RecommendBirefItem model) {
        if (getActivity() == null) {
            return null;
        }

        View view = View.inflate(getActivity(), R.layout.block_index_recommand_item, null);
        TextView leftTextview = (TextView) view.findViewById(R.id.id_img_recent);
        leftTextview.setText(model.getTitle());
        Drawable drawable = getResources().getDrawable(model.getIcon_resid());
        // setCompoundDrawables draws nothing unless bounds are set, so the intrinsic minimum size
        // is applied first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        leftTextview.setCompoundDrawables(drawable, null, null, null);
        final MyImageView rightImageView = (MyImageView) view.findViewById(R.id.id_img_right);
        rightImageView.setImageResource(model.getOption_resid());
        LinearLayout itemContaioner = (LinearLayout) view.findViewById(R.id.layout_id_img_recent);
        setOptionListeners(rightImageView, model);
        if (model.getData() == null || model.getData().size() == 0) {
            view.setVisibility(View.GONE);
        } else {
            insertCartoonView(itemContaioner, model);
        }
        return view;
    }

    /**
     * Only 3, 4 or 6 covers get a grid layout; any other count leaves the container empty after
     * the clear.
     */
    private void insertCartoonView(LinearLayout itemContaioner, RecommendBirefItem model) {
        itemContaioner.removeAllViews();
        if (model.getData().size() == 3) {
            AppBeanUtils.buildTripleGrid(itemContaioner, model, (StepActivity) getActivity(),
                    AppBeanUtils.ContentType.CARTOON);
        } else if (model.getData().size() == 4) {
            AppBeanUtils.buildFourItemGrid(itemContaioner, model, (StepActivity) getActivity(),
                    AppBeanUtils.ContentType.CARTOON);
        } else if (model.getData().size() == 6) {
            AppBeanUtils.buildSixItemGrid(itemContaioner, model, (StepActivity) getActivity(),
                    AppBeanUtils.ContentType.CARTOON);
        }
    }

    /**
     * The button type decides the click behaviour: REFRESH reloads this section in place, MORE
     * opens a full list, and NONE hides the button but keeps its space.
     */
    private void setOptionListeners(View view, final RecommendBirefItem model) {
        if (model.getOprType() == AppBeanUtils.ListButtonType.REFRESH) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reloadItemData(model.getCategory_id(), true);
                }
            });
        } else if (model.getOprType() == AppBeanUtils.ListButtonType.MORE) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The category id must parse as an integer. Only ids 49 (subscriptions) and 48
                    // (special issues) lead anywhere; any other id ignores the tap.
                    switch (Integer.parseInt(model.getCategory_id())) {
                        case 49:
                            // 订阅更多
                            UserHelper.checkIfUserOnLine(getActivity(),
                                    new UserHelper.OnCheckUserListener() {
                                        @Override
                                        public void onUserOnline(UserModel user) {
                                            Intent intent = new Intent(getActivity(), MineSubscribeActivity.class);
                                            intent.putExtra("intent_extra_type", "0");
                                            intent.putExtra("intent_extra_uid", user.getUid());
                                            getActivity().startActivity(intent);
                                        }

                                        @Override
                                        public void onUserOffline() {
                                        }
                                    });

                            break;
                        case 48:
                            // 专刊更多
                            Intent intent = new Intent(getActivity(), CartoonSpecialActivity.class);
                            intent.putExtra("intent_extra_title",
                                    CartoonRecommendFragment.this.getString(R.string.special_special_special));
                            startActivity(intent);
                            break;
                    }
                }
            });
        } else if (model.getOprType() == AppBeanUtils.ListButtonType.NONE) {
            view.setVisibility(View.INVISIBLE);
        }
    }
}
