/*
 * Builds the novel home screen as a pull-to-refresh scroll view whose single vertical layout is
 * filled from a recommendation list fetched by a NovelChapterListRequest. initData creates the
 * loader and either redraws the items already held or calls loadData. loadData routes cached
 * results, refresh state and the network reply into onDataLoaded, which parses a JSONArray into
 * recommendItems and calls renderRecommendList. Rendering puts the first item into a banner, then
 * the navigation entry bar, then one block per remaining item, with the grid shape chosen by how
 * many entries the item holds. The mask cover shown in initViews is hidden once data or a refresh
 * result arrives.
 */
package com.drameto.manhua.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.base.pull.PullToRefreshBase;
import com.drameto.manhua.base.pull.PullToRefreshScrollView;
import com.drameto.manhua.base.pull.ScrollListenScrollView;
import com.drameto.manhua.beanv2.AppBeanUtils;
import com.drameto.manhua.beanv2.ListViewUtils;
import com.drameto.manhua.beanv2.RecommendBirefItem;
import com.drameto.manhua.device.BackKeyHandler;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.protocol.NovelChapterListRequest;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;
import com.drameto.manhua.protocolbase.CACHEOPR;
import com.drameto.manhua.utils.EventTracker;
import com.drameto.manhua.utils.ObjectMaker;
import com.drameto.manhua.views.ImageCycleView;
import com.drameto.manhua.views.MyImageView;

import java.util.ArrayList;

import org.json.JSONArray;

public class MainSceneNovelActivity extends StepActivity {

	private TextView searchView;
	private MyImageView entryRecent;
	private MyImageView entryClassify;
	private MyImageView entryRank;
	private MyImageView entryBookList;
	private PullToRefreshScrollView refreshView;

	/**
	 * Parsed recommendation blocks: index 0 feeds the banner and indices 1 and up become content
	 * blocks. It is kept across calls to initData, so a non-empty list is redrawn without a new
	 * request.
	 */
	private ArrayList<RecommendBirefItem> recommendItems = new ArrayList<>();
	private LinearLayout contentLayout;
	/**
	 * Overlay made visible in initViews; it is hidden by a cached result, a network success or the
	 * refresh callback's onFinish.
	 */
	private View maskCover;
	private BackKeyHandler backKeyHandler;

	@Override
	protected void handleMessage(Message message) {

	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_comment_pullrefreshscrollview);
		new EventTracker(getActivity(),"novel_index").track();
	}

	@Override
	protected void initViews() {
		refreshView = (PullToRefreshScrollView) findViewById(R.id.scrollview);
		// Only pulling down starts a refresh; onPullUpToRefresh is left empty.
		refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		contentLayout = new LinearLayout(getActivity());
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setPadding(0, 0, 0, dipToPx(10.0F));
		((ScrollListenScrollView) refreshView.getRefreshableView())
				.addView(contentLayout);
		searchView = (TextView) findViewById(R.id.action);
		searchView.setText("");
		Drawable drawable = getResources().getDrawable(R.drawable.img_magnifier);
		// setCompoundDrawables draws nothing unless the drawable's bounds are set first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		searchView.setCompoundDrawables(drawable, null, null, null);
		applyActionView();
		maskCover = findViewById(R.id.layer_mask_cover);
		maskCover.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initData() {
		setTitle(R.string.tab_main_novel);
		applyTitleBar();
		loader = new NovelChapterListRequest(getActivity(),
				URLPathMaker.URL_ENUM.HttpUrlTypeNovelRecommand);
		// A non-empty list is rendered at once through the null-argument path of onDataLoaded;
		// otherwise a first load runs.
		if (recommendItems.size() > 0) {
			onDataLoaded(null);
		} else {
			loadData(true);
		}
	}

	@Override
	protected void initListeners() {
		refreshView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollListenScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollListenScrollView> refreshView) {
						loadData(false);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollListenScrollView> refreshView) {

					}
				});
		ListViewUtils.bindBackToTop((ScrollListenScrollView) refreshView.getRefreshableView(),
				findViewById(R.id.top_view));
	}

	/**
	 * Returns the block even when it has no entries; in that case it is marked GONE, so it is
	 * still added but takes no space.
	 */
	private View createItemView(final RecommendBirefItem recommendBirefItem) {
		View root = View.inflate(getActivity(),
				R.layout.block_index_recommand_item, null);
		TextView txtRecent = (TextView) root.findViewById(R.id.id_img_recent);
		txtRecent.setText(recommendBirefItem.getTitle());
		Drawable drawable = getResources().getDrawable(
				recommendBirefItem.getIcon_resid());
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		txtRecent.setCompoundDrawables(drawable, null, null, null);
		MyImageView imgRight = (MyImageView) root.findViewById(R.id.id_img_right);
		imgRight.setImageResource(recommendBirefItem.getOption_resid());
		LinearLayout bannerLayout = (LinearLayout) root
				.findViewById(R.id.layout_id_img_recent);
		bindOprAction(imgRight, recommendBirefItem);
		if (recommendBirefItem.getData() != null
				&& recommendBirefItem.getData().size() != 0) {
			fillItemData(bannerLayout, recommendBirefItem);
		} else {
			root.setVisibility(View.GONE);
		}
		return root;
	}

	private void bindOprAction(View imgRight,
			final RecommendBirefItem item) {
		// For MORE, a click parses the category id as an integer and only 58 opens a page; any
		// other id does nothing. NONE hides the button but keeps its space. Any other type leaves
		// the button untouched.
		if (item.getOprType() == AppBeanUtils.ListButtonType.MORE) {
			imgRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					switch (Integer.parseInt(item.getCategory_id())) {
						case 58:
							// 最新更新
							Intent intent = new Intent(getActivity(), NovelRecentUpdateActivity.class);
							startActivity(intent);
							break;
						default:
							break;
					}
				}
			});
		} else if (item.getOprType() == AppBeanUtils.ListButtonType.NONE) {
			imgRight.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The grid is chosen by entry count: 2 gives a pair grid, 3 a triple grid and 6 a six-item
	 * grid. Any other count, such as 4 or 5, falls back to the triple grid. The old views are
	 * cleared first so a refill does not duplicate them.
	 */
	private void fillItemData(LinearLayout bannerLayout, RecommendBirefItem data) {
		bannerLayout.removeAllViews();
		if (data.getData().size() == 2) {
			AppBeanUtils.buildPairGrid(bannerLayout, data, getActivity(),
					AppBeanUtils.ContentType.NOVEL);
		} else if (data.getData().size() == 3) {
			AppBeanUtils.buildTripleGrid(bannerLayout, data, getActivity(),
					AppBeanUtils.ContentType.NOVEL);
		} else if (data.getData().size() == 6) {
			AppBeanUtils.buildSixItemGrid(bannerLayout, data, getActivity(),
					AppBeanUtils.ContentType.NOVEL);
		} else {
			AppBeanUtils.buildTripleGrid(bannerLayout, data, getActivity(),
					AppBeanUtils.ContentType.NOVEL);
		}
	}

	private NovelChapterListRequest loader;
	private ImageCycleView bannerView;

	/**
	 * The refresh indicator is closed first. A null argument with held items only redraws them.
	 * Otherwise the list is cleared; for a JSONArray each object is converted and appended, the
	 * layout is emptied and rendering runs only if the result is non-empty. For example, an array
	 * of 5 gives a banner plus up to 4 blocks. Any other input leaves the list empty and the
	 * layout unchanged.
	 */
	private void onDataLoaded(Object m) {
		refreshView.onRefreshComplete();
		if (m == null && recommendItems.size() > 0) {
			contentLayout.removeAllViews();
			renderRecommendList();
		} else {
			recommendItems.clear();
			if (m instanceof JSONArray) {
				JSONArray array = (JSONArray) m;
				for (int i = 0; i < array.length(); i++) {
					RecommendBirefItem item = ObjectMaker.convert(array.optJSONObject(i),
							RecommendBirefItem.class);
					recommendItems.add(item);
				}
				contentLayout.removeAllViews();
				if (recommendItems.size() > 0) {
					renderRecommendList();
				}
			}
		}
	}

	private void loadData(boolean isFirst) {
		// Locally cached data is rendered straight away and the mask is dropped, before the
		// network reply arrives.
		loader.setOnLocalFetchScucessListener(new JSONBaseProtocol.OnLocalFetchScucessListener() {
			@Override
			public void onSuccess(Object data) {
				onDataLoaded(data);
				maskCover.setVisibility(View.GONE);
			}
		});
		ListViewUtils.bindRefreshState(false, getActivity(), loader, refreshView,
				new ListViewUtils.RefreshCallback() {
					@Override
					public void onFinish() {
						maskCover.setVisibility(View.GONE);
					}
				});

		// The first load uses PAIR, while a pull-down uses PAIR_ONELISTEN_WEB_PRIORITY.
		CACHEOPR mode = isFirst ? CACHEOPR.PAIR
				: CACHEOPR.PAIR_ONELISTEN_WEB_PRIORITY;
		loader.runProtocol(null, null, mode, new JSONBaseProtocol.OnSuccessListener() {
			@Override
			public void onSuccess(final Object data) {
				maskCover.setVisibility(View.GONE);
				refreshView.onRefreshComplete();
				// The network result is rendered 500 ms later on the default handler, after the
				// mask and refresh indicator have already been cleared.
				getDefaultHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						onDataLoaded(data);
					}
				}, 500L);
			}
		}, new JSONBaseProtocol.OnFailedListener() {
			@Override
			public void onFailed(Object error) {
				// On failure only the indicator is closed; the content already shown stays as it
				// is.
				refreshView.onRefreshComplete();
			}
		});
	}

	/**
	 * Requires a non-empty list because item 0 is read unguarded; both callers check the size
	 * first. The order is fixed: props are completed, then the banner, then the entry bar, then
	 * the blocks. Blocks whose category id is "59" or "61" are not added. Each added block carries
	 * its sort value as the id01 tag.
	 */
	private void renderRecommendList() {
		AppBeanUtils.completeNovelItemProps(recommendItems);
		AppBeanUtils.buildBannerView(true, recommendItems.get(0), bannerView,
				getActivity(), contentLayout, 1, null);
		addEntryBar();
		for (int i = 1; i < recommendItems.size(); i++) {
			View item = createItemView(recommendItems.get(i));
			if (!recommendItems.get(i).getCategory_id().equals("59") && !recommendItems.get(i).getCategory_id().equals("61")) {
				if (item != null) {
					item.setTag(R.id.id01, recommendItems.get(i).getSort());
					contentLayout.addView(item);
				}
			}
		}
	}

	/**
	 * A new navigation bar is built on every render. Its four image views are found by the ids
	 * id01 to id04 and given their click targets.
	 */
	private void addEntryBar() {
		View items = AppBeanUtils.buildNovelNavigation(getActivity());
		contentLayout.addView(items);
		entryRecent = (MyImageView) items.findViewById(R.id.id01);
		entryClassify = (MyImageView) items.findViewById(R.id.id02);
		entryRank = (MyImageView) items.findViewById(R.id.id03);
		entryBookList = (MyImageView) items.findViewById(R.id.id04);
		bindEntryClicks();

	}

	private void bindEntryClicks() {
		entryRecent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(), NovelRecentUpdateActivity.class);
				startActivity(intent);
			}
		});

		entryClassify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(), NovelClassifyActivity.class);
				startActivity(intent);
			}
		});

		entryRank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(), NovelRankListActivity.class);
				startActivity(intent);
			}
		});

		entryBookList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(), NovelBookListActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onCreated() {
	}

	/**
	 * The title-bar action opens search, passing "1" under the "intent_extra_type" extra.
	 */
	@Override
	public void onAction(View view) {
		Intent intent = new Intent(getActivity(), SearchActivity.class);
		intent.putExtra("intent_extra_type", "1");
		startActivity(intent);
	}

	/**
	 * The back-key handler is created on the first key-up. When it consumes the event true is
	 * returned; otherwise the default handling runs.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (backKeyHandler == null) {
			backKeyHandler = new BackKeyHandler(getActivity());
		}
		if (backKeyHandler.handleKeyUp(keyCode, event)) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
