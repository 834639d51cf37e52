/*
 * Static helpers shared by the cartoon and novel screens convert categories between enum, integer
 * and string codes, build recommendation views, and start activities with the Intent extras each
 * one reads. The views are a navigation row, a banner, flow blocks and fixed grids, built from
 * RecommendBirefItem and ShowModel data. A recommendation click goes from the views built here,
 * through bindRecommendClick or the banner listener, into dispatchRecommendClick, which picks a
 * start method by the entry's type; an analytics event follows. Chapter openers look in local
 * caches first and fall back to a network request, whose success callback stores the response
 * before starting the reader. The class itself holds only two static game-type fields; all other
 * state lives in the caches and in the models passed in.
 */
package com.drameto.manhua.beanv2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.drameto.manhua.AppConfig;
import com.drameto.manhua.R;
import com.drameto.manhua.ad.NativeAdsimp;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.bean.BaseBean;
import com.drameto.manhua.bean.BookInfo;
import com.drameto.manhua.bean.ReadHistory;
import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.protocol.CartoonInstructionRequest;
import com.drameto.manhua.protocol.NovelChapterListRequest;
import com.drameto.manhua.protocol.UserCenterRequest;
import com.drameto.manhua.apputils.ImageLoaderHelper;
import com.drameto.manhua.device.ImageSizeCalculator;
import com.drameto.manhua.device.ReadStateHelper;
import com.drameto.manhua.cache.tables.BookInfoCache;
import com.drameto.manhua.dbabst.db.ComicCacheBeanTable;
import com.drameto.manhua.dbabst.db.NovelChapterCacheBeanTable;
import com.drameto.manhua.dbabst.db.UserModelTable;
import com.drameto.manhua.interaction.InteractionsImpleable;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.protocolbase.CACHEOPR;
import com.drameto.manhua.protocolbase.ProtocolDectorDialog;
import com.drameto.manhua.ui.AuthorIntroductionActivity;
import com.drameto.manhua.ui.BookListDescriptioActivity;
import com.drameto.manhua.ui.abc.BrowseActivityAncestors2;
import com.drameto.manhua.ui.CartoonInstrctionListActivity;
import com.drameto.manhua.ui.CartoonInstructionActivity;
import com.drameto.manhua.ui.DownLoadLoadingActivity;
import com.drameto.manhua.ui.H5Activity;
import com.drameto.manhua.ui.HisPageActivity;
import com.drameto.manhua.ui.ImagePagerActivity;
import com.drameto.manhua.ui.NewsDetailsActivity;
import com.drameto.manhua.ui.NovelBrowseActivity;
import com.drameto.manhua.ui.NovelChapterListActivity;
import com.drameto.manhua.ui.NovelInstructionActivity;
import com.drameto.manhua.ui.PublishViewActivity;
import com.drameto.manhua.ui.SearchActivity;
import com.drameto.manhua.ui.SpecialCommentListActivity;
import com.drameto.manhua.ui.SpecialDetailActivity;
import com.drameto.manhua.ui.game.activity.GameDetailsActivity;
import com.drameto.manhua.ui.game.activity.GameGetGiftBagDetailsActivity;
import com.drameto.manhua.ui.messagecenter.activity.SpecialCommentShowAndMyListActivity;
import com.drameto.manhua.ui.MineCommentActivity;
import com.drameto.manhua.ui.SettingModifyInfoActivity;
import com.drameto.manhua.ui.mine.activity.SpecialCommentDetailActivity;
import com.drameto.manhua.ui.UserLoginActivity;
import com.drameto.manhua.utils.DisplayUtils;
import com.drameto.manhua.utils.EventTracker;
import com.drameto.manhua.utils.ObjectMaker;
import com.drameto.manhua.views.FlowLayout;
import com.drameto.manhua.views.ImageCycleView;
import com.drameto.manhua.views.MyImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * AppBean辅助类
 */
public final class AppBeanUtils {

    /**
     * Both game fields hold 8, so GAME parses from "8" and maps back to code 8. They are static
     * but not final, so a change to one must be mirrored in the other to keep that round trip.
     */
    static String DEFAULT_GAME_TYPE = "8";
    /**
     * toCategoryCode returns this for GAME, while toLevel matches code 8 with a literal, so the
     * two agree only while this stays 8.
     */
    static int GAME_TYPE_CODE = 8;


    /**
     * The grid builders turn this into the isNovel boolean they hand to bindRecommendClick;
     * CARTOON and NOVEL are the only values.
     */
    public enum ContentType {
        /**
         * 漫画
         */
        CARTOON,
        /**
         * 小说
         */
        NOVEL
    }
    /**
     * Chooses a block's action icon. buildShowModelBlock shows img_more_s for MORE and
     * img_refrsh_s for REFRESH. For NONE it clears the image and makes the action view INVISIBLE,
     * so the view still takes its layout space.
     */
    public enum ListButtonType {
        /**
         * 更多
         */
        MORE,
        /**
         * 刷新
         */
        REFRESH,
        /**
         * 既不刷新也不更多
         */
        NONE;
    }
    /**
     * Integer and string codes come from toCategoryCode and parseCategoryType, never from
     * ordinal(), so reordering these constants changes no code.
     */
    public enum CategoryType{
        /**
         * 小说书单
         */
        NOVEL_BOOKLIST,
        /**
         * 小说
         */
        NOVEL,
        /**
         * 漫画专题
         */
        CARTOON_SPECIAL,
        /**
         * 漫画书单
         */
        CARTOON_BOOKLIST,
        /**
         * 漫画
         */
        CARTOON,

        /**
         * 新闻
         */
        NEWS,

        /**
         * 视频
         */
        MOVIE,


        /**
         * 游戏
         */
        GAME
    }
    /**
     * Maps a category to its integer code: NOVEL 1, CARTOON_SPECIAL 2, CARTOON_BOOKLIST 3, CARTOON
     * 4, NEWS 6, MOVIE 7, and GAME the value of GAME_TYPE_CODE (8). A null type throws
     * NullPointerException at the switch, as Java enum switches do.
     */
    public static int toCategoryCode(CategoryType type)
    {
        // NOVEL_BOOKLIST has no case, so it keeps this initial 0; getCommentTypes relies on that
        // to match code 0.
        int categoryCode = 0;
        switch (type)
        {
            case NOVEL:
                categoryCode = 1;
                break;
            case CARTOON_SPECIAL:
                categoryCode = 2;
                break;
            case CARTOON_BOOKLIST:
                categoryCode = 3;
                break;
            case CARTOON:
                categoryCode = 4;
                break;
            case NEWS:
                categoryCode = 6;
                break;
            case MOVIE:
                categoryCode = 7;
                break;

            case GAME:
                categoryCode = GAME_TYPE_CODE;
                break;
        }
        return categoryCode;
    }

    /**
     * Gives the value the comment screens receive as intent_extra_comment_version. Both booklists,
     * CARTOON_SPECIAL, NOVEL and GAME give 2; NEWS and MOVIE give 1. CARTOON has no case and keeps
     * the default 1.
     */
    public static int toReadCode(CategoryType type)
    {
        int code = 1;
        switch (type)
        {
            case CARTOON_BOOKLIST:
            case CARTOON_SPECIAL:
            case NOVEL:
            case NOVEL_BOOKLIST:
            case GAME:
                code = 2;
                break;
            case NEWS:
            case MOVIE:
                code = 1;
                break;

        }
        return code;
    }
    /**
     * Comment type of the category whose code is given; a code of no category is returned as is.
     */
    public static int getCommentTypes(int categoryCode)
    {
        // Linear search over every constant, stopping at the first whose integer code matches.
        // Example: 6 matches NEWS and yields toCommentType(NEWS) = 2. Code 0 matches
        // NOVEL_BOOKLIST and yields 0. Code 5 matches no constant, so 5 itself is returned.
        for (CategoryType type : CategoryType.values())
        {
            if (toCategoryCode(type) == categoryCode)
            {
                return toCommentType(type);
            }
        }
        return categoryCode;
    }

    /**
     * Maps a category to its comment type: NOVEL 1, CARTOON_SPECIAL 2, CARTOON_BOOKLIST 3, NEWS 2,
     * MOVIE 1. NOVEL_BOOKLIST, CARTOON and GAME have no case and give 0. startMineComment sends
     * this value as a String; the list and show screens put toCategoryCode in the same extra
     * instead.
     */
    public static int toCommentType(CategoryType type)
    {
        int commentType = 0;
        int typeMask = 1 | 0;
        switch (type)
        {
            case NOVEL:
                commentType = 1;
                break;
            case CARTOON_SPECIAL:
                commentType = 2;
                break;
            case CARTOON_BOOKLIST:
                commentType = 3;
                break;

            case NEWS:
                commentType = 2;
                break;

            case MOVIE:
                commentType = 1;
                break;
        }
        return commentType;


    }
    /**
     * Takes an integer code in the form toCategoryCode produces and returns a level: 1→1, 2→2,
     * 4→0, 6→2, 7→1, 8→2. Any other code, including 0 and 3, falls through to 0.
     */
    public static int toLevel(int categoryCode)
    {
        int level = 0;
        switch (categoryCode)
        {
            case 1:
                level = 1;
                break;
            case 2:
                level = 2;
                break;

            case 4:
                level = 0;
                break;

            case 6:
                level = 2;
                break;



            case 7:
                level = 1;
                break;

            case 8:
                level = 2;
                break;


        }
        return level;
    }

    /**
     * 从String型的category_id转换成Type型
     * @param categoryCodeString 如  1  表示 小说
     */
    public static CategoryType parseCategoryType(String categoryCodeString)
    {
        // CARTOON is the fallback, so null, an empty string or an unknown code such as "7" all
        // parse as CARTOON. equals is called on the literals, so a null argument does not throw.
        CategoryType categoryType = CategoryType.CARTOON;
        if("0".equals(categoryCodeString))
        {
            categoryType = CategoryType.NOVEL_BOOKLIST;
        }
        else if("1".equals(categoryCodeString))
        {
            categoryType = CategoryType.NOVEL;
        }
        else if("2".equals(categoryCodeString))
        {
            categoryType = CategoryType.CARTOON_SPECIAL;
        }
        else if("3".equals(categoryCodeString))
        {
            categoryType = CategoryType.CARTOON_BOOKLIST;
        }

        else if("4".equals(categoryCodeString))
        {
            categoryType = CategoryType.CARTOON;
        }
        else if("5".equals(categoryCodeString))
        {
            // "5" parses to MOVIE, while toCategoryCode(MOVIE) gives 7 and "7" parses to CARTOON,
            // so the string and integer codes differ for this category.
            categoryType = CategoryType.MOVIE;
        }
        else if("6".equals(categoryCodeString))
        {
            categoryType = CategoryType.NEWS;
        }
        else if(DEFAULT_GAME_TYPE.equals(categoryCodeString))
        {
        	categoryType = CategoryType.GAME;
        }
        return categoryType;
    }

    /**
     * 小说首页顶部导航（第四项隐藏）
     */
    public static View buildNovelNavigation(Activity activity)
    {
        // The root row is full width, 100dp tall and white; the cells are laid out horizontally
        // with equal weight.
        LinearLayout layout = new LinearLayout(activity);
        layout.setBackgroundColor(activity.getResources().getColor(android.R.color.white));
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(activity, 100f)));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // The three arrays are parallel: index i supplies the view id, title string and icon
        // drawable of cell i. They must keep the same length and order.
        int[] ids = {R.id.id01, R.id.id02, R.id.id03, R.id.id04};
        int[] titles = {R.string.novel_navi_latest_novel, R.string.novel_navi_find_novel, R.string.novel_navi_chart_novel,
                R.string.novel_navi_bill_novel};
        int[] icons = {R.drawable.img_novel_title_dian, R.drawable.img_novel_title_book, R.drawable.img_novel_title_chart,
                R.drawable.img_novel_title_bill};
        for (int i = 0; i < ids.length; i++) {
            RelativeLayout itemLayout = new RelativeLayout(activity);
            itemLayout.setGravity(Gravity.CENTER);
            LinearLayout contentLayout = new LinearLayout(activity);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            //图标
            MyImageView iconView = new MyImageView(activity);
            // The id goes on the icon view, not on the cell, so callers that look up R.id.id01 to
            // id04 get the icon and attach listeners there.
            iconView.setId(ids[i]);
            iconView.setImageResource(icons[i]);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            iconParams.gravity = Gravity.CENTER_HORIZONTAL;
            contentLayout.addView(iconView, iconParams);
            //文字
            TextView titleView = ImageSizeCalculator.createTextView(activity, R.dimen.txt_size_second, R.color.comm_gray_high, activity.getString(titles[i]), true);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The title sits 7dp below the icon, and both are centered horizontally in the
            // vertical column.
            titleParams.topMargin = DisplayUtils.dpToPx(activity, 7f);
            titleParams.gravity = Gravity.CENTER_HORIZONTAL;
            contentLayout.addView(titleView, titleParams);
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The column is centered inside a RelativeLayout cell, so icon and title stay centered
            // at any cell size.
            contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            itemLayout.addView(contentLayout, contentParams);
            // Width 0 with weight 1 splits the row width evenly among the visible cells.
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            itemParams.weight = 1f;
            layout.addView(itemLayout, itemParams);
            // The fourth cell is GONE rather than INVISIBLE. It takes no space, so the weights
            // share the width among the first three cells only.
            if (i == 3) {
                itemLayout.setVisibility(View.GONE);
            }
        }
        return layout;
    }

    /**
     * 构建推荐块，点击封面时通过handler发送对应的ShowModel
     */
    public static View buildShowModelBlock(Activity activity, int iconRes, String title, ListButtonType buttonType, final Handler handler, final int what, List<ShowModel> models, View.OnClickListener listener)
    {
        // Inflates the block layout, sets its title and optional left icon, and wires the action
        // button to listener. It then fills a FlowLayout with one column per ShowModel. Cover
        // clicks do not navigate; they post a Message carrying what and the clicked model to
        // handler, which decides what to open.
        View view = View.inflate(activity, R.layout.block_index_recommand_item, null);
        TextView titleView = (TextView) view.findViewById(R.id.id_img_recent);
        titleView.setText(title);
        // A non-positive iconRes clears all compound drawables, so passing 0 means no icon.
        if (iconRes <= 0) {
            titleView.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = activity.getResources().getDrawable(iconRes);
            // setCompoundDrawables draws nothing for a drawable without bounds, so its minimum
            // size is set as the bounds first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleView.setCompoundDrawables(drawable, null, null, null);
        }
        MyImageView actionView = (MyImageView) view.findViewById(R.id.id_img_right);
        actionView.setImageResource(buttonType == ListButtonType.NONE ? 0
                : buttonType == ListButtonType.MORE ? R.drawable.img_more_s : R.drawable.img_refrsh_s);
        // The listener is attached for every button type; NONE only hides the view.
        actionView.setOnClickListener(listener);
        actionView.setVisibility(buttonType == ListButtonType.NONE ? View.INVISIBLE : View.VISIBLE);
        LinearLayout container = (LinearLayout) view.findViewById(R.id.layout_id_img_recent);
        FlowLayout flowLayout = new FlowLayout(activity);
        container.addView(flowLayout);
        // contentWidth is the screen width minus 10dp, and each column gets a third of it. The
        // cover width also takes off three 10dp gaps before dividing. Example on a 1080px screen
        // where 10dp is 30px: contentWidth 1050, itemWidth 350, coverWidth (1050 - 90) / 3 = 320.
        int contentWidth = AppConfig.SCREEN_WID - DisplayUtils.dpToPx(activity, 10f);
        int itemWidth = contentWidth / 3;
        int coverWidth = (contentWidth - DisplayUtils.dpToPx(activity, 10f) * 3) / 3;
        // Cover height comes from coverWidth through ImageSizeCalculator.scaleHeight with the 202
        // and 250 pair, so all covers in the block share one size.
        int coverHeight = ImageSizeCalculator.scaleHeight(202, 250, coverWidth);
        // models must be non-null; an empty list gives a block with title and button but no
        // columns.
        for (int i = 0; i < models.size(); i++) {
            final ShowModel model = models.get(i);
            LinearLayout itemLayout = new LinearLayout(activity);
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            itemLayout.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
            // The 10dp bottom padding separates rows when the flow layout puts columns on a new
            // line.
            itemLayout.setPadding(0, 0, 0, DisplayUtils.dpToPx(activity, 10f));
            //封面
            MyImageView coverView = new MyImageView(activity);
            LinearLayout.LayoutParams coverParams = new LinearLayout.LayoutParams(coverWidth, coverHeight);
            coverParams.gravity = Gravity.CENTER_HORIZONTAL;
            coverParams.topMargin = DisplayUtils.dpToPx(activity, 5f);
            ImageLoaderHelper.getInstance(activity).showImage(coverView, model.getCover());
            itemLayout.addView(coverView, coverParams);
            coverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Message.obtain takes a message from the system pool. what and model are
                    // captured per column, so each cover posts its own model.
                    Message message = Message.obtain();
                    message.what = what;
                    message.obj = model;
                    handler.sendMessage(message);
                }
            });
            //标题
            TextView titleText = ImageSizeCalculator.createTextView(activity, R.dimen.txt_size_second, R.color.comm_gray_mid, model.getTitle(), true);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            titleParams.topMargin = DisplayUtils.dpToPx(activity, 5f);
            titleParams.leftMargin = DisplayUtils.dpToPx(activity, 10f);
            itemLayout.addView(titleText, titleParams);
            //子标题
            TextView subtitleText = ImageSizeCalculator.createTextView(activity, R.dimen.txt_size_third, R.color.comm_gray_low, model.getSubtitle(), true);
            LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            subtitleParams.topMargin = DisplayUtils.dpToPx(activity, 5f);
            subtitleParams.leftMargin = DisplayUtils.dpToPx(activity, 10f);
            // The subtitle view is always added but is GONE for null or empty text, so it leaves
            // no gap under the title.
            subtitleText.setVisibility(model.getSubtitle() != null && model.getSubtitle().length() != 0 ? View.VISIBLE : View.GONE);
            itemLayout.addView(subtitleText, subtitleParams);
            flowLayout.addView(itemLayout);
        }
        return view;
    }

    /**
     * 首页漫画图片切换
     */
    public static ImageCycleView buildBannerView(final boolean isNovel,final RecommendBirefItem recommandModel, ImageCycleView cycleview, final StepActivity activity, LinearLayout parent, int position, List<NativeAdsimp> adse
    ) {
        // Without an activity nothing is built and null is returned, so callers must handle a null
        // banner.
        if (activity == null) {
            return null;
        }
        // The cycleview argument is replaced by a new instance; only the returned view is added to
        // parent.
        cycleview = new ImageCycleView(activity);
        int w = AppConfig.SCREEN_WID;
        // Banner height follows from the full screen width through scaleHeight with the 720 and
        // 384 pair.
        int h = ImageSizeCalculator.scaleHeight(720, 384, w);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
        // The block's sort value is stored as a tag under R.id.id01, so code holding the view can
        // tell which block it shows.
        cycleview.setTag(R.id.id01, recommandModel.getSort());
        parent.addView(cycleview, layoutParams);
        // The URL and title lists are parallel: index i of each describes one slide. onItemClick
        // receives that same index and looks it up in recommandModel.getData().
        ArrayList<String> cayrUrl1 = new ArrayList<String>();
        ArrayList<String> cayrTitle1 = new ArrayList<String>();
        // With no data the lists stay empty, and the banner is still created and started with no
        // slides.
        if (null == recommandModel || null == recommandModel.getData() || recommandModel.getData().isEmpty()) {

        } else {
            cayrUrl1.clear();
            cayrTitle1.clear();
            // The loop walks a copy, so inserting into recommandModel.getData() below does not
            // shift the entries still to be read.
            final List<RecommendBiref> models = new ArrayList<RecommendBiref>();
            models.addAll(recommandModel.getData());
            for (int k = 0; k < models.size(); k++) {
                try {
                    // A null entry still adds an empty URL and title, keeping slide positions
                    // aligned with data indices.
                    cayrUrl1.add(models.get(k) == null ? "" : models.get(k).getCover());
                    cayrTitle1.add(models.get(k) == null ? "" : models.get(k).getTitle());
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                // This runs only when position is 0, ads exist and the first data entry has just
                // been added. The first ad then becomes the second slide. Example: data [A, B, C]
                // gives slides A, ad, B, C.
                if (position == 0 && adse != null && adse.size() > 0 && k == 0) {
                    //如果是推荐页面 && 广告不为空&&有一页默认显示广告
                    //广告预览图地址
                    String cover = adse.get(0).getImpnative().getAdslot().getImage().size() > 0 ? adse.get(0).getImpnative().getAdslot().getImage().get(0).getIrul() != null ? adse.get(0).getImpnative().getAdslot().getImage().get(0).getIrul() : ""
                            : "";

                    //广告标题
                    String word = adse.get(0).getImpnative().getAdslot().getWord().size() > 0 ? adse.get(0).getImpnative().getAdslot().getWord().get(0).getCnt() != null ? adse.get(0).getImpnative().getAdslot().getWord().get(0).getCnt() : ""
                            : "";
                    cayrUrl1.add(cover);
                    cayrTitle1.add(word);
                    // An empty RecommendBiref is inserted at index 1 of the model's own list, so
                    // slide indices after the ad still reach the right entries. The caller's list
                    // is modified, so each call with position 0 and ads adds another placeholder.
                    RecommendBiref biref = new RecommendBiref();
                    recommandModel.getData().add(k + 1, biref);
                    continue;

                }


            }
        }
        cycleview.setImageResources(cayrUrl1, cayrTitle1, new ImageCycleView.OnItemListener() {

            @Override
            public void onItemClick(int id, View view) {
                // The slide index is used directly on recommandModel.getData(), which depends on
                // the placeholder inserted above. The click is dispatched before the event is
                // sent.
                AppBeanUtils.dispatchRecommendClick(activity, recommandModel.getData().get(id));
                // The event name depends only on isNovel, and the recorded title is the block's
                // title, not the clicked slide's.
                if (isNovel) {
                    //小说首页轮播事件追踪
                    new EventTracker(activity, "novel_index_focus")
                            .put("title", recommandModel.getTitle())
                            .commit();
                }else{
                    //漫画首页轮播事件追踪
                    new EventTracker(activity, "comic_index_focus")
                            .put("title", recommandModel.getTitle())
                            .commit();
                }
            }

            @Override
            public void displayImage(String url, ImageView componentView) {
            	try {
            		// Any exception from the image loader is caught and printed, so one failing
            		// slide image does not stop the rest of the banner.
            		ImageLoader.getInstance().displayImage(url, componentView, ImageLoaderHelper.getInstance(activity).getOptions());
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
        });
        // Cycling starts here, so callers get a banner that is already running.
        cycleview.startImageCycle();

        return cycleview;
    }

    /**
     * 进入小说目录
     * @param requestCode 为-1时不选择目录，直接打开
     */
    public static void startNovelChapterList(int requestCode,Activity activity,String novelId, String titleName, String currentVolumeId,  boolean downSelect)
    {
        Intent intent;
        // Both modes pass the novel id, name, current volume id and downSelect. requestCode -1
        // opens the list with startActivity. Any other value also sets intent_extra_dir_select and
        // waits for a result under that code.
        intent = new Intent(activity, NovelChapterListActivity.class);
        intent.putExtra("intent_extra_nid", novelId);
        intent.putExtra("intent_extra_nname", titleName);
        intent.putExtra("intent_extra_chaperid", currentVolumeId);
        intent.putExtra("intent_extra_down_select", downSelect);
        int FLAG_NOT_DIR_SELECT = 1 & ~0;
        if(-1 == requestCode)
        {
            activity.startActivity(intent);
        }
        else
        {
            intent.putExtra("intent_extra_dir_select", true);
            activity.startActivityForResult(intent, requestCode);
        }

    }

    /**
     * 默认页面跳转的方式
     */
    public static void startNovelChapterListDefault (Activity activity,String novelId, String titleName, String currentVolumeId,  boolean downSelect)
    {
        // -1 selects the plain startActivity path, without directory selection.
        startNovelChapterList(-1,activity,novelId,titleName,currentVolumeId,downSelect);
    }


    /**
     * 跳转图片浏览之位置
     */
    public static void startImagePagerAt(Activity activity, int position, boolean isShowSave, String... imageUrls)
    {
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        // The varargs arrive as a String array. show_position picks the first page shown and is
        // not checked against the array length here.
        intent.putExtra("images", imageUrls);
        intent.putExtra("intent_extra_save_share", isShowSave);
        intent.putExtra("show_position", position);
        activity.startActivity(intent);
    }
    /**
     * 开始漫画浏览
     * @param activity 调用本方法的Activity
     * @param bookInfo 传递的bookInfo对象
     * @param cur 传递的chapterInfo对象
     */
    public static void startBrowseActivity(Activity activity, BookInfo bookInfo, ChapterInfo cur)
    {
        Intent intent=new Intent(activity,BrowseActivityAncestors2.class);//创建Intent对象
        // putExtra only accepts these objects because BookInfo and ChapterInfo are Parcelable or
        // Serializable, so they must stay so.
        intent.putExtra("intent_extra_bookinfo", bookInfo);//附加bookInfo数据
        intent.putExtra("intent_extra_chapterinfo", cur);//附加chapterInfo数据
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Reading state is marked before the reader starts; startBrowseActivityAtPage does the
        // same in the same order.
        ReadStateHelper.markReading();
        // Request code 35 tags the reader's result in the caller's onActivityResult;
        // startBrowseActivityAtPage uses the same code.
        activity.startActivityForResult(intent, 35);
    }

    /**
     * 开始漫画浏览
     * @param activity 调用本方法的Activity
     * @param bookInfo 传递的bookInfo对象
     * @param cur 传递的chapterInfo对象
     * @param pageAt 起始页
     */
    public static void startBrowseActivityAtPage(Activity activity, BookInfo bookInfo, ChapterInfo cur, int pageAt)
    {
        Intent intent=new Intent(activity,BrowseActivityAncestors2.class);//创建Intent对象
        intent.putExtra("intent_extra_bookinfo", bookInfo);//附加bookInfo数据
        intent.putExtra("intent_extra_chapterinfo", cur);//附加chapterInfo数据
        // The only difference from startBrowseActivity: the starting page goes in
        // intent_extra_readpage.
        intent.putExtra("intent_extra_readpage", pageAt);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ReadStateHelper.markReading();
        activity.startActivityForResult(intent, 35);
    }

    /**
     * 开始发布页
     */
    public static void startPublishView(Activity activity, InteractionsImpleable.UsageData usageData)
    {
        Intent intent = new Intent(activity, PublishViewActivity.class);
        // usageData travels as an extra, so InteractionsImpleable.UsageData must be Parcelable or
        // Serializable.
        intent.putExtra("intent_extra_usage_data", usageData);
        activity.startActivity(intent);
    }

    /**
     * 开始他人主页
     */
    public static void startHisPage(Activity activity, String uid)
    {
        Intent intent = new Intent(activity, HisPageActivity.class);
        intent.putExtra("intent_extra_uid", uid);
        activity.startActivity(intent);
    }
    /**
     * 开始漫画专题评论详情页
     */
    public static void startSpecialCommentDetail(Activity activity, String bookId,int commentType, int commentVersion, int commentVersionNew, String commentIdParent, boolean showSoftInputEnable)
    {
        // The comment type and both version values are passed exactly as given. The category-based
        // helpers below compute them from a CategoryType instead.
        Intent intent = new Intent(activity, SpecialCommentDetailActivity.class);
        intent.putExtra("intent_extra_obj_id", bookId);
        intent.putExtra("intent_extra_comment_type", commentType);
        intent.putExtra("intent_extra_comment_version", commentVersion);
        intent.putExtra("intent_extra_comment_version_new", commentVersionNew);
        intent.putExtra("intent_extra_commentid", commentIdParent);
        intent.putExtra("intent_extra_show_softinput", showSoftInputEnable);
        activity.startActivity(intent);
    }

    public static void startMineComment(Activity activity, String bookId, CategoryType categoryType)
    {
        // bookId goes into intent_extra_uid, and the comment type is sent as a String. The two
        // version extras come from toReadCode and toCategoryCode. Example for NEWS: type "2",
        // version 1, new version 6.
        Intent intent = new Intent(activity, MineCommentActivity.class);
        intent.putExtra("intent_extra_uid", bookId);
        intent.putExtra("intent_extra_comment_type", ""+toCommentType(categoryType));
        intent.putExtra("intent_extra_comment_version", toReadCode(categoryType));
        intent.putExtra("intent_extra_comment_version_new", toCategoryCode(categoryType));
        activity.startActivity(intent);
    }

    public static void startSpecialCommentList(Activity activity, String bookId,CategoryType categoryType, boolean showSoftInputEnable)
    {
        Intent intent = new Intent(activity, SpecialCommentListActivity.class);
        intent.putExtra("intent_extra_obj_id", bookId);
        // In the list screen intent_extra_comment_type carries toCategoryCode, not toCommentType.
        // Example: CARTOON_SPECIAL sends type 2 and version 2; NEWS sends type 6 and version 1.
        intent.putExtra("intent_extra_comment_type", toCategoryCode(categoryType));
        intent.putExtra("intent_extra_comment_version", toReadCode(categoryType));
        intent.putExtra("intent_extra_show_softinput", showSoftInputEnable);
        activity.startActivity(intent);
    }
    public static void startSpecialCommentShow(Activity activity, String bookId,CategoryType categoryType, boolean showSoftInputEnable, String objlink, String commentid)
    {
        // Same type and version mapping as startSpecialCommentList, with the comment id and the
        // object link added.
        Intent intent = new Intent(activity, SpecialCommentShowAndMyListActivity.class);
        intent.putExtra("intent_extra_obj_id", bookId);
        intent.putExtra("intent_extra_comment_comment_id", commentid);
        intent.putExtra("intent_extra_comment_type", toCategoryCode(categoryType));
        intent.putExtra("intent_extra_comment_obj_link", objlink);
        intent.putExtra("intent_extra_comment_version", toReadCode(categoryType));
        intent.putExtra("intent_extra_show_softinput", showSoftInputEnable);
        activity.startActivity(intent);
    }


    /**
     * 开始小说说明页
     */
    public static void startNovelInstruction (Activity activity,String volumeId, String titleName)
    {
        Intent intent;
        intent = new Intent(activity, NovelInstructionActivity.class);
        // The id travels in intent_extra_nid, the key startNovelChapterList also uses for a novel
        // id.
        intent.putExtra("intent_extra_nid", volumeId);
        intent.putExtra("intent_extra_nname", titleName);
        activity.startActivity(intent);
    }
    /**
     *
     * @param activity 调用本方法的activity上下文
     * @param cid 目标漫画的说明cid
     * @param chapterId 目标漫画的（cid下的某话）id
     * @param readHistory 历史记录
     */
    public static void openCartoonChapter(Activity activity, String cid, String chapterId,ReadHistory readHistory)
    {
        //在CartoonDescriptionCache寻找数据
        ComicCacheBeanTable cartoonDescriptionCache=ComicCacheBeanTable.getInstance(activity);//获取实例
        // Reads the cached description for cid from ComicCacheBeanTable and converts its comic
        // info into a CartoonDescription. findChapterInfo then searches it and also saves its
        // BookInfo to BookInfoCache.
        CartoonDescription bean= ObjectMaker.convert(cartoonDescriptionCache.getCommicCache(cid).getCommic_info(), CartoonDescription.class);
        //在chapters内查找目标chapterInfo章节信息
        ChapterInfo target=null;
        target=findChapterInfo(activity,bean,chapterId);
        //根据已有数据进行判断
        BookInfo item=BookInfoCache.getInstance(activity).toBookInfo(bean);//获取实例
        // A found chapter means the cache already holds a usable description, so the reader opens
        // without a request. With history it resumes at the saved page.
        if(target!=null)//chapterInfo不为空,证明CartoonDescriptionCache缓存里面有CartoonDescription
        {
            if(readHistory!=null){
                //直接进入浏览页
                AppBeanUtils.startBrowseActivityAtPage(activity,item,target,readHistory.getReadPage());//设置起始漫画页
                return;
            }
            //直接进入浏览页
            AppBeanUtils.startBrowseActivity(activity, item, target);//打开页面
        }
        else                              //为空，证明CartoonDescriptionCache缓存中没有CartoonDescription，就得先执行网络加载，再进行页面跳转
        {
            // No matching chapter, whether the book or only the chapter is missing from the cache:
            // fetch the description, then open. hasHistory is true exactly when readHistory is
            // non-null.
            if(readHistory!=null){
                loadCartoonAndOpen(activity, cid, chapterId, true,readHistory);//进行网络获取，完成后打开
                return;
            }
            loadCartoonAndOpen(activity, cid, chapterId, false,null);//进行网络获取，完成后打开
        }

    }

    /**
     * 查看书单目录
     */
    public static void startBookListDescription(Activity activity,String type,String bookListId,String bookListName){
        Intent intent;
        // Type "0" sends booklist type 1 and any other value sends 0. type must be non-null, since
        // equals is called on it. dispatchRecommendClick passes "0" for cartoon booklists and "1"
        // for novel booklists.
        intent = new Intent(activity, BookListDescriptioActivity.class);
        intent.putExtra("intent_extra_booklistid",bookListId);
        intent.putExtra("intent_extra_booklistname",bookListName);
        if(type.equals("0"))
            intent.putExtra("intent_extra_booklistype",1);
        else intent.putExtra("intent_extra_booklistype",0);
        activity.startActivity(intent);
    }
    //根据type来调转活动
    public static void openRecommendTarget(Activity activity, String type, String title, String id,String cover){
        // type uses the string codes of parseCategoryType: "4" and "3" cartoon, "1" and "0" novel,
        // "2" cartoon special, "6" news, "8" game. Any other value, including null, opens nothing.
        if("4".equals(type) || "3".equals(type)){
            AppBeanUtils.startCartoonInstruction(activity, id, title);
        }else if("1".equals(type) || "0".equals(type)){
            AppBeanUtils.startNovelInstruction(activity, id, title);
        }else if("2".equals(type)){
            startSpecialDetail(activity,id,title);
        }
        else if("6".equals(type)){
            // The news page address is built from the id. The cast below throws ClassCastException
            // for activities that are not a StepActivity; the catch prints it and nothing opens.
            String url="https://v3api.example/v3/article/show/"+id+".html";
            try {
				startNewsDetailsFromHome((StepActivity) activity, id, title, cover, "0", url);
			} catch (Exception e) {
				e.printStackTrace();
			}
           
        }else if("8".equals(type)){
            // These checks guard only the game branch; the other branches call into activity
            // without one.
            if(id != null && activity != null)
            {
                Intent intent = new Intent(activity, GameDetailsActivity.class);
                intent.putExtra("to_game_dowm_id", id);
                activity.startActivity(intent);
            }
        }
    }
    /**
     * 打开目标专题Activity
     * @param activity 调用本方法的Activity
     * @param id 目标专题id
     */
    public static void startSpecialDetail(Activity activity, String id, String title){
        Intent intent=new Intent(activity, SpecialDetailActivity.class);
        intent.putExtra("intent_extra_special_id",id);
        intent.putExtra("intent_extra_special_title",title);
        activity.startActivity(intent);
    }
    /**
     * 打开目标专题Activity
     * @param context 调用本方法的上下文
     * @param id 目标专题id
     */
    public static void startSpecialDetailFromContext(Context context, String id, String title){
        Intent intent=new Intent(context, SpecialDetailActivity.class);
        intent.putExtra("intent_extra_special_id",id);
        intent.putExtra("intent_extra_special_title",title);
        context.startActivity(intent);
    }
    /**
     * 从表单中加载CartoonDescription信息
     * @return target ChapterInfo对象
     */
    private static ChapterInfo findChapterInfo(Activity activity, CartoonDescription bean, String chapterId) {
        //在chapter中查找目标,没有就不执行后面的
        BookInfo item=BookInfoCache.getInstance(activity).toBookInfo(bean);//获取实例
        // Each call stores the book's BookInfo in BookInfoCache with 0 before searching, so a
        // failed search still caches the book.
        BookInfoCache.getInstance(activity).save(item, 0);//缓存进入Cache
        ChapterInfo target=null;
        // Two-level search: chapter groups in order, then each group's ChapterInfo list. The first
        // entry whose chapter_id equals chapterId wins, and both loops stop. Null or empty groups
        // are skipped, and null is returned when nothing matches.
        if(bean.getChapters()!=null&&bean.getChapters().size()>0)
        {
            int i=0;
            while(i<bean.getChapters().size())
            {
                CartoonDescription.Chapter cur=bean.getChapters().get(i);//过渡变量
                if(cur.getData()!=null&&cur.getData().size()>0)//若chapter不为空
                {
                    //直接进行小循环
                    int j=0;
                    while(j<cur.getData().size())//目标subChapter本体
                    {
                        ChapterInfo cur2=cur.getData().get(j);//过渡变量
                        //从中对比chapter_id
                        if (cur2.getChapter_id().equals(chapterId)){target=cur2;}
                        if(target!=null)break;
                        j++;
                    }
                }
                if(target!=null)break;
                i++;
            }
        }
        return target;
    }
    /**
     * 加载CartoonDescription信息，加载完成后开始漫画浏览
     * @param activity 调用本方法的Activity
     * @param cid 传递的cid当参数使用
     * @param chapterId 当前需要的CartoonInfo的chapterId
     * @param hasHistory 是否从历史记录进入
     * @param readHistory 历史记录
     */
    public static void loadCartoonAndOpen(final Activity activity, final String cid, final String chapterId, final boolean hasHistory, final ReadHistory readHistory)
    {
        //发起网络请求
        CartoonInstructionRequest cartoonNtcRqt=new CartoonInstructionRequest(activity, URLPathMaker.URL_ENUM.HttpUrlTypeCartoonInstruction);//首先创建请求对象
        // Turns on the request's loading dialog in NO_CLOSE_TXT style. cid is the path parameter,
        // and CACHEOPR.PAIR selects the cache mode passed to runProtocol.
        cartoonNtcRqt.enableDefaultLoading(ProtocolDectorDialog.STYLE.NO_CLOSE_TXT, null, null);
        cartoonNtcRqt.setPathParam(cid);
        cartoonNtcRqt.runProtocol(null, null, CACHEOPR.PAIR, new JSONBaseProtocol.OnSuccessListener() {
            @Override
            public void onSuccess(Object requestResult) {
                try
                {
                    JSONObject jObj=(JSONObject)requestResult;//获取数据
                    //缓存
                    ComicCacheBeanTable cartoonDescriptionCache=ComicCacheBeanTable.getInstance(activity);//获取实例
                    // The raw JSON is saved under cid before conversion, so later
                    // openCartoonChapter calls can find the book in ComicCacheBeanTable.
                    cartoonDescriptionCache.save(cid, jObj.toString());
                    //跳转                      //创建bean形式对象
                    CartoonDescription bean = ObjectMaker.convert(jObj, CartoonDescription.class);
                    BookInfo item=BookInfoCache.getInstance(activity).toBookInfo(bean);//获取实例
                    ChapterInfo target= findChapterInfo(activity,bean,chapterId);//从表单中加载实例
                    // Nothing opens when the fetched description lacks the chapter; the inner
                    // readHistory check repeats the outer one.
                    if(item!=null&&target!=null) {
                        if(hasHistory && readHistory != null) {
                            if (readHistory != null) {
                                startBrowseActivityAtPage(activity, item, target, readHistory.getReadPage());
                            }
                        }else{
                            startBrowseActivity(activity,item,target);
                        }

                    }

                }
                catch(Exception exception)
                {
                    // Any exception from the cast, conversion or starting the reader is printed
                    // and swallowed, so the user sees no navigation.
                    exception.printStackTrace();
                }
            }
        }, new JSONBaseProtocol.OnFailedListener() {
            // Failures are ignored; no error is shown from here.
            @Override
            public void onFailed(Object requestResult) {

            }
        });
    }

    /**
     * 开始下载页
     */
    public static void startDownloadLoading(Activity activity, String commicId, boolean showDownSucc)
    {
        Intent intent = new Intent(activity, DownLoadLoadingActivity.class);
        intent.putExtra("intent_extra_commic_id", commicId);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing download page to the front and finishes the
        // activities above it, instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("intent_extra_show_downcomplete", showDownSucc);
        activity.startActivity(intent);
    }

    /**
     * 开始下载页
     */
    public static void startDownloadLoadingSimple(Activity activity, String commicId)
    {
        // Defaults showDownSucc to true.
        startDownloadLoading(activity, commicId, true);
    }
    /**
     * 跳转至漫画的说明界面
     * @param cid 本漫画id
     * @param cname 本漫画姓名
     */
    public static void startCartoonInstruction(Activity activity, String cid, String cname)
    {
        Intent intent;
        intent = new Intent(activity, CartoonInstructionActivity.class);
        intent.putExtra("intent_extra_cid", cid);
        intent.putExtra("intent_extra_cname", cname);
        activity.startActivity(intent);
    }

    /**
     * 跳转至漫画的说明界面，不显示下载
     * @param cid 本漫画id
     * @param cname 本漫画姓名
     */
    public static void startCartoonInstructionWithoutDownload(Activity activity, String cid, String cname)
    {
        Intent intent;
        intent = new Intent(activity, CartoonInstructionActivity.class);
        intent.putExtra("intent_extra_cid", cid);
        intent.putExtra("intent_extra_cname", cname);
        // Same extras as startCartoonInstruction plus intent_extra_show_download false; the plain
        // variant leaves that extra unset.
        intent.putExtra("intent_extra_show_download", false);
        activity.startActivity(intent);
    }

    /**
     * 开始小说阅读页
     */
    public static void startNovelBrowse(Activity activity, String title, String novelId, String volumeId, String chapterId)
    {
        Intent intent;
        intent = new Intent(activity, NovelBrowseActivity.class);
        intent.putExtra("intent_extra_title", title);
        intent.putExtra("intent_extra_nid", novelId);
        intent.putExtra("intent_extra_vid", volumeId);
        intent.putExtra("intent_extra_cid", chapterId);
        // SINGLE_TOP reuses the reader when it is already on top, and request code 36 tags its
        // result.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, 36);
    }

    /**
     * 加载小说目录信息并缓存，加载完成后跳转至小说阅读页
     */
    public static void loadNovelChaptersAndOpen(final Activity activity, final String title, final String novelId, final String volumeId, final String chapterId)
    {
        NovelChapterListRequest request = new NovelChapterListRequest(activity, URLPathMaker.URL_ENUM.HttpUrlTypeNovelChapterList);
        request.setPathParam(novelId);
        request.enableDefaultLoading(ProtocolDectorDialog.STYLE.NO_CLOSE_TXT, null, null);
        // This loader uses PAIR_ONELISTEN_WEB_PRIORITY rather than PAIR. The success handler casts
        // the result to JSONArray without checking its type.
        request.runProtocol(null, null, CACHEOPR.PAIR_ONELISTEN_WEB_PRIORITY, new JSONBaseProtocol.OnSuccessListener() {
            @Override
            public void onSuccess(Object requestResult) {
                JSONArray jsonArray = (JSONArray) requestResult;
                // The chapter list is saved under novelId before the reader starts, so it is
                // stored by the time the reader opens.
                NovelChapterCacheBeanTable.getInstance(activity).save(novelId, jsonArray.toString());
                startNovelBrowse(activity, title, novelId, volumeId, chapterId);
            }
        }, new JSONBaseProtocol.OnFailedListener() {
            @Override
            public void onFailed(Object requestResult) {

            }
        });
    }

    /**
     * 开始漫画目录列表页
     */
    public static void startCartoonInstructionList(Activity activity, String descriptionId, String showId)
    {
        Intent intent = new Intent(activity, CartoonInstrctionListActivity.class);
        intent.putExtra("intent_extra_cartoonDescription_id", descriptionId);
        intent.putExtra("intent_extra_cartoonDescription_show_id", showId);
        activity.startActivity(intent);
    }

    /**
     * 开始搜索页
     */
    public static void startSearch(Activity activity, String keyword, String type)
    {
        Intent intent = new Intent(activity, SearchActivity.class);
        // keyword and type are forwarded unchanged.
        intent.putExtra("intent_extra_keyword", keyword);
        intent.putExtra("intent_extra_type", type);
        activity.startActivity(intent);
    }

    /**
     * 开始图片浏览（包括网络地址和本地地址）
     */
    public static void startImagePager(Activity activity, boolean isShowSave, String... imageUrls)
    {
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtra("images", imageUrls);
        intent.putExtra("intent_extra_save_share", isShowSave);
        int firstPosition = 1 & 0;
        // The pager always opens on the first image; startImagePagerAt takes any other position.
        intent.putExtra("show_position", 0);
        activity.startActivity(intent);
    }
    /**
     * 开始游戏详情页
     */
    public static void startGameDetails(Context context, String gameId)
    {
        // A null id or context does nothing.
        if(gameId != null && context != null)
        {
            Intent intent = new Intent(context, GameDetailsActivity.class);
            intent.putExtra("to_game_dowm_id", gameId);
            context.startActivity(intent);
        }
    }

    /**
     * 开始礼包详情页
     */
    public static void  startGiftBagDetails(Context context, String giftBagId, String gameId)
    {
        // Only the gift bag id and context are required; gameId may be null.
        if(giftBagId != null && context != null)
        {
            // The label sent as to_source differs from the one startGiftBagFromHome sends.
            String string = "广告";
            Intent intent = new Intent(context, GameGetGiftBagDetailsActivity.class);
            intent.putExtra("to_game_bag_id", giftBagId);
            intent.putExtra("to_game_id",gameId);
            intent.putExtra("to_source",string);
            context.startActivity(intent);
        }
    }

    // -----------------------------------------------------------------------------------------------------------------
    // 业务逻辑相关
    // -----------------------------------------------------------------------------------------------------------------

    /**
     * 跳转至资讯详情页
     */
    public static void startNewsDetails(Context context,String id,String title,String cover,String isForeign, String pageUrl, int commentAmount, int praiseAmount)
    {
        // A null context opens nothing; all other values, including the two counts, are forwarded
        // as extras unchanged.
        if(context != null)
        {
            Intent intent = new Intent(context, NewsDetailsActivity.class);
            intent.putExtra("intent_extra_id",id);
            intent.putExtra("intent_extra_title",title);
            intent.putExtra("intent_extra_is_foreign",isForeign);
            intent.putExtra("intent_extra_page_url",pageUrl);
            intent.putExtra("intent_extra_commetnt_amount", commentAmount);
            intent.putExtra("intent_extra_praise_amount", praiseAmount);
            intent.putExtra("intent_extra_cover",cover);
            context.startActivity(intent);
        }

    }

    /**
     * 跳转至H5页面
     */
    public static void startH5Page(Context context, String url, String title, boolean isRedirect, boolean isShowShare)
    {
        if(context != null)
        {
            Intent intent = new Intent(context, H5Activity.class);
            intent.putExtra("intent_extra_url", url);
            intent.putExtra("intent_extra_title", title);
            // dispatchRecommendClick calls this with isRedirect false and isShowShare true.
            intent.putExtra("intent_extra_isredirect", isRedirect);
            intent.putExtra("intent_is_show_share", isShowShare);
            context.startActivity(intent);
        }
    }
    /**
     * 跳转至作者详情页
     */
    public static void startHisWorksActivity(final Activity activity, String uid, final boolean isJapanese)
    {
        Log.e("AppBeanUtils", "startHisWorksActivity()");
        // isJapanese picks the endpoint: the Japanese cartoon info URL type or the user info URL
        // type.
        UserCenterRequest userCenterRequest = new UserCenterRequest(activity, isJapanese?URLPathMaker.URL_ENUM.HttpUrlTypeUserCenterJapneseCartoonInfo:URLPathMaker.URL_ENUM.HttpUrlTypeUserCenterUserInfo);
        userCenterRequest.enableDefaultLoading(ProtocolDectorDialog.STYLE.NO_CLOSE_TXT, null, null);
        // The path parameter is the bare uid when isJapanese is true. Otherwise it is uid plus
        // ".json", and when a user is logged in, a query holding that user's token follows.
        // Example: uid 12, not Japanese, logged-in token t gives 12.json, then the token query
        // ending in =t.
        StringBuilder sb = new StringBuilder();
        sb.append(uid);
        if(!isJapanese){
            sb.append(".json");
            UserModel userModel = UserModelTable.getInstance(activity).getActivityUser();
            if(null != userModel) {
                sb.append("?");
                sb.append("dmzj_token");
                sb.append("=");
                sb.append(userModel.getDmzj_token());
            }
        }
        userCenterRequest.setPathParam(sb.toString());
        // Unlike the chapter loaders, no CACHEOPR is passed. Only a JSONObject result opens the
        // author page; any other result is ignored.
        userCenterRequest.runProtocol(null, null, new JSONBaseProtocol.OnSuccessListener() {
            @Override
            public void onSuccess(Object requestResult) {
                Log.e("AppBeanUtils", "onSuccess()");
                if( requestResult instanceof JSONObject)
                {
                    // The whole JSON result is converted to UserCenterUserInfo and passed as one
                    // extra.
                    UserCenterUserInfo userCenterUserInfo = ObjectMaker.convert((JSONObject) requestResult, UserCenterUserInfo.class);
                    Intent intent = new Intent(activity, AuthorIntroductionActivity.class);
                    intent.putExtra("intent_extra_userinfo", userCenterUserInfo);
                    // intent_extra_cartoon_inland is the inverse of isJapanese.
                    intent.putExtra("intent_extra_cartoon_inland", !isJapanese);
                    activity.startActivity(intent);
                }
            }
        }, new JSONBaseProtocol.OnFailedListener() {
            @Override
            public void onFailed(Object requestResult) {

            }
        });
    }
    /**
     * 跳转至作者详情页
     */
    public static void startAuthorIntroduction(final Context context, String uid,final boolean isJapanese)
    {
        // Same endpoint and path rules as startHisWorksActivity, but driven by a Context and
        // without the log lines.
        UserCenterRequest userCenterRequest = new UserCenterRequest(context, isJapanese?URLPathMaker.URL_ENUM.HttpUrlTypeUserCenterJapneseCartoonInfo:URLPathMaker.URL_ENUM.HttpUrlTypeUserCenterUserInfo);
        userCenterRequest.enableDefaultLoading(ProtocolDectorDialog.STYLE.NO_CLOSE_TXT, null, null);
        StringBuilder sb = new StringBuilder();
        sb.append(uid);
        if(!isJapanese){
            sb.append(".json");
            UserModel userModel = UserModelTable.getInstance(context).getActivityUser();
            if(null != userModel) {
                sb.append("?");
                sb.append("dmzj_token");
                sb.append("=");
                sb.append(userModel.getDmzj_token());
            }
        }
        userCenterRequest.setPathParam(sb.toString());
        userCenterRequest.runProtocol(null, null, new JSONBaseProtocol.OnSuccessListener() {
            @Override
            public void onSuccess(Object requestResult) {
                if( requestResult instanceof JSONObject)
                {
                    UserCenterUserInfo userCenterUserInfo = ObjectMaker.convert((JSONObject) requestResult, UserCenterUserInfo.class);
                    Intent intent = new Intent(context, AuthorIntroductionActivity.class);
                    intent.putExtra("intent_extra_userinfo", userCenterUserInfo);
                    intent.putExtra("intent_extra_cartoon_inland", !isJapanese);
                    context.startActivity(intent);
                }
            }
        }, new JSONBaseProtocol.OnFailedListener() {
            @Override
            public void onFailed(Object requestResult) {

            }
        });
    }

	public static void startGameDetailsFromHome(StepActivity mActivity, String id) {
		// Same null checks and extra as startGameDetails, typed for StepActivity callers.
		if(id != null && mActivity != null)
        {
            Intent intent = new Intent(mActivity, GameDetailsActivity.class);
            intent.putExtra("to_game_dowm_id", id);
            mActivity.startActivity(intent);
        }
	}
	
	public static void startGiftBagFromHome(StepActivity mActivity, String bagId,String gameId) {
		if(bagId != null && mActivity != null)
        {
			// This source label differs from the one in startGiftBagDetails.
			String string = "首页";
            Intent intent = new Intent(mActivity, GameGetGiftBagDetailsActivity.class);
            intent.putExtra("to_game_bag_id", bagId);
            intent.putExtra("to_game_id",gameId);
            intent.putExtra("to_source",string);
            mActivity.startActivity(intent);
        }
	}
	
    public static void startNewsDetailsFromHome(final StepActivity mActivity, final String id, final String title, String cover,
			String isf,String url) {
    	
        // Comment and praise counts default to 0.
        startNewsDetailsWithCounts(mActivity,id,title,cover,isf, url,0,0);
    }


    public static void startNewsDetailsWithCounts(StepActivity mActivity, String id, String title,
                                                   String cover,String isf, String url, int c, int p) {
        // A null activity opens nothing; id, title and url are forwarded unchecked.
        if(mActivity != null)
        {
            Intent intent = new Intent(mActivity, NewsDetailsActivity.class);
            intent.putExtra("intent_extra_id",id);
            intent.putExtra("intent_extra_title",title);
            intent.putExtra("intent_extra_is_foreign",isf);
            intent.putExtra("intent_extra_page_url",url);
            intent.putExtra("intent_extra_commetnt_amount", c);
            intent.putExtra("intent_extra_praise_amount", p);
            intent.putExtra("intent_extra_cover",cover);
            mActivity.startActivity(intent);
        }
    }

    /**
     * dispatchRecommendClick 根据表单中的推荐目标类型（type）调转到不同的Activity中
     * @param activity 调用本方法的Activity
     * @param biref 存储一个表单item实体（类型）的Object
     */
    public static void dispatchRecommendClick(StepActivity activity, RecommendBiref biref){

        //biref对象为空直接返回
        if(biref == null || activity == null){
            // A null biref or activity does nothing; every case below calls into activity.
            return ;
        }
        // Each case prefers obj_id and falls back to id when obj_id is null. Types outside 1 to 11
        // open nothing. Example: type 2 with obj_id null and id "42" opens the novel instruction
        // page for "42".
        switch(biref.getType()){

            case 1://漫画说明书
                String id;//定义id指向
                if(biref.getObj_id()==null){//先判断obj_id
                    //为空说明id有值，指向id
                    id=biref.getId();
                }else{
                    //否则指向obj_id
                    id=biref.getObj_id();
                }
                //传递参数
                if(id!=null)//id不为空
                {
                    AppBeanUtils.startCartoonInstruction(activity, id, biref.getTitle());
                }
                break;
            case 2://小说说明书
                String id2;//定义id指向
                if(biref.getObj_id()==null){//先判断obj_id
                    //为空说明id有值，指向id
                    id2=biref.getId();
                }else{
                    //否则指向obj_id
                    id2=biref.getObj_id();
                }
                //传递参数
                if(id2!=null)//id不为空
                {
                    AppBeanUtils.startNovelInstruction(activity, id2, biref.getTitle());
                }
                break;
            case 3://漫画书单
                String id3;//定义id指向
                if(biref.getObj_id()==null){//先判断obj_id
                    //为空说明id有值，指向id
                    id3=biref.getId();
                }else{
                    //否则指向obj_id
                    id3=biref.getObj_id();
                }
                String name3 = "";
                // The title is passed only when obj_id is set, so an entry addressed by id alone
                // gets an empty name.
                if(biref.getObj_id()!=null)  {name3=biref.getTitle();}
                //传递参数
                if(id3!=null)//id不为空
                {
                    // "0" makes startBookListDescription send booklist type 1; the novel case
                    // below passes "1", which gives type 0.
                    AppBeanUtils.startBookListDescription(activity, "0",id3,name3);
                }
                break;
            case 4://小说书单
                String id4;//定义id指向
                if(biref.getObj_id()==null){//先判断obj_id
                    //为空说明id有值，指向id
                    id4=biref.getId();
                }else{
                    //否则指向obj_id
                    id4=biref.getObj_id();
                }
                String name4 = "";
                // Same rule as the cartoon booklist case: an empty name unless obj_id is set.
                if(biref.getObj_id()!=null)  {name4=biref.getTitle();}
                //传递参数
                if(id4!=null)//id不为空
                {
                    AppBeanUtils.startBookListDescription(activity,"1",id4,name4);
                }
                break;
            case 5://专题
                String id5;//定义id指向
                if(biref.getObj_id()==null){//先判断obj_id
                    //为空说明id有值，指向id
                    id5=biref.getId();
                }else{
                    //否则指向obj_id
                    id5=biref.getObj_id();
                }
                String name5 = "";
                // A null title becomes an empty string before the special page opens.
                if(biref.getTitle() == null){
                    name5="";
                }else{
                    name5 = biref.getTitle();
                }
                if(id5!=null)//id不为空
                {
                    startSpecialDetail(activity,id5,name5);
                }
                break;
            case 6: //网页
                // Web entries need only a URL; neither id is read.
                if(biref.getUrl() != null) {
                    String name6 = "";
                    if(biref.getTitle() == null){
                        name6="";
                    }else{
                        name6 = biref.getTitle();
                    }
                    startH5Page(activity, biref.getUrl(), name6, false, true);
                }
                break;
            case 7://资讯
                String id7;//定义id指向
                if(biref.getObj_id()==null){//先判断obj_id
                    //为空说明id有值，指向id
                    id7=biref.getId();
                }else{
                    //否则指向obj_id
                    id7=biref.getObj_id();
                }
                if(id7!=null){
                    // isForeign is fixed to "0", and the entry's own URL is passed as the page
                    // URL.
                    startNewsDetailsFromHome(activity,id7, biref.getTitle(), biref.getCover(), "0", biref.getUrl());
                }
                break;
            case 8://作者
                String id8;//定义id指向
                if(biref.getObj_id()==null){//先判断obj_id
                    //为空说明id有值，指向id
                    id8=biref.getId();
                }else{
                    //否则指向obj_id
                    id8=biref.getObj_id();
                }
                if(id8!=null)//id不为空
                {
                    // Type 8 uses the Japanese endpoint (isJapanese true); type 9 below uses the
                    // user info endpoint.
                    startHisWorksActivity(activity, id8, true);
                }
                break;
            case 9://国内作者
                String id9;//定义id指向
                if(biref.getObj_id()==null){//先判断obj_id
                    //为空说明id有值，指向id
                    id9=biref.getId();
                }else{
                    //否则指向obj_id
                    id9=biref.getObj_id();
                }
                if(id9!=null)//id不为空
                {
                    startHisWorksActivity(activity, id9, false);
                }
                break;
            case 10://游戏详情
                // No null check here; startGameDetailsFromHome skips a null id.
                startGameDetailsFromHome(activity,biref.getObj_id()==null?biref.getId():biref.getObj_id());
                break;
            case 11://游戏礼包
                // The gift bag id prefers obj_id, but the game id is always getId(), so with
                // obj_id null both get the same value.
                startGiftBagFromHome(activity,biref.getObj_id()==null?biref.getId():biref.getObj_id(),biref.getId());
                break;
        }
    }

    public static void bindRecommendClick(final RecommendBirefItem item,View view, final RecommendBiref biref, final StepActivity activity,boolean isNovel){

        //赋值事件
        if (!item.getCategory_id().equals("50")&&!item.getCategory_id().equals("49")&&!item.getCategory_id().equals("56")){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Navigation comes before the analytics event, and tracking runs even when
                    // dispatch opens nothing.
                    dispatchRecommendClick(activity,biref);
                    //事件追踪
                    trackRecommendClick(item,activity,biref);
                }
            });
        }else{
            //猜你喜欢等模块，直接打开漫画说明页
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String id;//定义id指向
                    if(biref.getObj_id()==null){//先判断obj_id
                        //为空说明id有值，指向id
                        id=biref.getId();
                    }else{
                        //否则指向obj_id
                        id=biref.getObj_id();
                    }
                    //传递参数
                    if(id!=null)//id不为空
                    {
                        // In this branch tracking runs only when an id was found.
                        AppBeanUtils.startCartoonInstruction(activity, id, biref.getTitle());
                        //事件追踪
                        trackRecommendClick(item,activity,biref);
                    }
                }
            });
        }
    }
    public static void startUserLogin(Activity activity,boolean isToMineComment,int requestCode)
    {

        Intent intent  = new Intent(activity, UserLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A result is requested only when isToMineComment is true, under the caller's requestCode;
        // otherwise requestCode is ignored.
        if(isToMineComment)
        {
            activity.startActivityForResult(intent, requestCode);
        }
        else
        {
            activity.startActivity(intent);
        }
    }
    public static void startModifyInfo (Activity activity, boolean isEdiable,String uid)
    {
        // Chains to startModifyInfoFull with request code 0 and a null nickname, so even this
        // variant starts for result.
        startModifyInfoForResult(activity, isEdiable, uid, 0);
    }
    public static void startModifyInfoForResult (Activity activity, boolean isEdiable,String uid, int requestCode)
    {
        startModifyInfoFull(activity, isEdiable, uid, null, requestCode);
    }
    public static void startModifyInfoFull (Activity activity, boolean isEdiable,String uid, String name, int requestCode)
    {
        Intent intent = new Intent(activity, SettingModifyInfoActivity.class);
        intent.putExtra("intent_extra_uid", uid);
        intent.putExtra("intent_extra_editable", isEdiable);
        intent.putExtra("intent_extra_nickname", name);
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * The ifs test distinct ids, so at most one event is sent per click. Ids with no branch, such
     * as 49, 57, 59 or 61, send nothing. Only 58 also records the entry's id.
     */
    private static void trackRecommendClick(RecommendBirefItem item,final StepActivity activity,RecommendBiref biref){
        //漫画相关
        if(item.getCategory_id().equals("47")){
            //漫画最近更新
            new EventTracker(activity, "comic_index_recent")
                    .put("title", biref.getTitle())
                    .commit();
        }

        if(item.getCategory_id().equals("48")){
            //漫画专题
            new EventTracker(activity, "comic_index_zhuanti")
                    .put("title",biref.getTitle())
                    .commit();
        }

        if(item.getCategory_id().equals("50")){
            //漫画首页您可能喜欢这些作品
            new EventTracker(activity, "comic_index_guess")
                    .put("title",biref.getTitle())
                    .commit();
        }

        if(item.getCategory_id().equals("51")){
            //漫画大神作品
            new EventTracker(activity, "comic_index_author")
                    .put("title",biref.getTitle())
                    .commit();
        }

        if(item.getCategory_id().equals("52")){
            //漫画国漫
            new EventTracker(activity, "comic_index_guoman")
                    .put("title",biref.getTitle())
                    .commit();
        }

        if(item.getCategory_id().equals("53")){
            //漫画美漫
            new EventTracker(activity, "comic_index_meiman")
                    .put("title",biref.getTitle())
                    .commit();
        }

        if(item.getCategory_id().equals("54")){
            //漫画热门连载
            new EventTracker(activity, "comic_index_hot")
                    .put("title",biref.getTitle())
                    .commit();
        }

        if(item.getCategory_id().equals("55")){
            //漫画首页条漫
            new EventTracker(activity, "comic_index_tiaoman")
                    .put("title",biref.getTitle())
                    .commit();
        }

        if(item.getCategory_id().equals("56")){
            //漫画首页最新发布
            new EventTracker(activity, "comic_index_new")
                    .put("title",biref.getTitle())
                    .commit();
        }

        //小说相关
        if(item.getCategory_id().equals("58")){
            //小说首页近期更新作品
            new EventTracker(activity, "novel_index_update")
                    .put("novel_id",biref.getId())
                    .put("title",biref.getTitle())
                    .commit();
        }
        if(item.getCategory_id().equals("60")){
            //小说首页动画化作品
            new EventTracker(activity, "novel_index_anime")
                    .put("title",biref.getTitle())
                    .commit();
        }

        if(item.getCategory_id().equals("62")){
            //小说首页即将动画化作品
            new EventTracker(activity, "novel_index_animesoon")
                    .put("title",biref.getTitle())
                    .commit();
        }

        if(item.getCategory_id().equals("63")){
            //小说首页经典作品
            new EventTracker(activity, "novel_index_classic")
                    .put("title",biref.getTitle())
                    .commit();
        }
    }

    /**
     * Assigns local props to novel blocks by numeric category id, 58 to 63. The arguments are the
     * title icon, the action icon and the ListButtonType. Any other id matches no case and leaves
     * the item untouched.
     */
    public static void completeNovelItemProps(ArrayList<RecommendBirefItem> data) {

        //解析数据，对应界面
        for (int i = 0; i < data.size(); i++) {
            //在表单中取出一个表单项目
            RecommendBirefItem item=data.get(i);
            //转换标记位
            int targetType=0;
            try{
                // Integer.parseInt throws NumberFormatException for null as well as for
                // non-numeric text, so both leave targetType at 0.
                targetType=Integer.parseInt(item.getCategory_id());
            }catch(NumberFormatException exception){
                exception.printStackTrace();
            }
            //根据标记位进行对应操作
            switch(targetType){
                //小说最近更新
                case 58:

                    // 58 and 59 pair the more icon with MORE; 60 to 63 pass the same icon with
                    // NONE.
                    item.complete_local_prop(R.drawable.img_novel_refresh, R.drawable.img_more_s, ListButtonType.MORE);
                    break;
                //小说最热作品
                case 59:
                    item.complete_local_prop(R.drawable.img_novel_hand, R.drawable.img_more_s, ListButtonType.MORE);
                    break;
                //出品，排行，完结
                case 60:
                    item.complete_local_prop(R.drawable.img_novel_more, R.drawable.img_more_s, ListButtonType.NONE);
                    break;
                //小说精彩推荐
                case 61:
                    item.complete_local_prop(R.drawable.img_novel_bill, R.drawable.img_more_s, ListButtonType.NONE);
                    break;
                //动漫周边
                case 62:
                    item.complete_local_prop(R.drawable.img_novel_play, R.drawable.img_more_s, ListButtonType.NONE);
                    break;
                //经典作品
                case 63:
                    item.complete_local_prop(R.drawable.img_novel_eye, R.drawable.img_more_s, ListButtonType.NONE);
                    break;
            }
        }
    }

    /**
     * 完成项目道具
     * @param data 项目列表
     */
    public static void completeCartoonItemProps(ArrayList<RecommendBirefItem> data) {

        //解析数据，对应界面
        for (int i = 0; i < data.size(); i++) {
            //在表单中取出一个表单项目
            RecommendBirefItem item=data.get(i);
            //转换标记位
            int targetType=0;
            try{
                // A null item parses as "0" and matches no case, so null entries are skipped here.
                targetType=Integer.parseInt(item!=null?((RecommendBirefItem) item).getCategory_id():"0");
            }catch(NumberFormatException exception){
                exception.printStackTrace();
            }
            //根据标记位进行对应操作
            switch(targetType){
                //最近更新
                case 47:
                    // Cartoon ids run from 47 to 56 with no case for 49. REFRESH goes with the
                    // refresh icon and MORE with the more icon. Several NONE entries pass 0 as the
                    // action icon.
                    item.complete_local_prop(R.drawable.img_recent, R.drawable.img_more_s, ListButtonType.NONE);
                    break;
                //最热专题
                case 48:
                    item.complete_local_prop(R.drawable.img_hot, R.drawable.img_more_s, ListButtonType.MORE);
                    break;

                //猜你喜欢
                case 50:
                    item.complete_local_prop(R.drawable.img_youlike, R.drawable.img_refrsh_s, ListButtonType.REFRESH);
                    break;

                //大神作品
                case 51:
                    item.complete_local_prop(R.drawable.img_master_work, 0, ListButtonType.NONE);
                    break;
                //国漫专区
                case 52:
                    item.complete_local_prop(R.drawable.img_inner_cartoon, R.drawable.img_refrsh_s, ListButtonType.REFRESH);
                    break;
                //美漫专区
                case 53:
                    item.complete_local_prop(R.drawable.img_americ_eve, 0, ListButtonType.NONE);
                    break;
                //热门连载
                case 54:
                    item.complete_local_prop(R.drawable.img_hot_serial, R.drawable.img_refrsh_s, ListButtonType.REFRESH);
                    break;

                //条漫专区
                case 55:
                    item.complete_local_prop(R.drawable.img_strip_cart, 0, ListButtonType.NONE);
                    break;

                // 最新发布
                case 56:
                    item.complete_local_prop(R.drawable.img_latest_pub, R.drawable.img_refrsh_s, ListButtonType.NONE);
                    break;

            }
        }
    }

    /**
     * buildTripleGrid 构建 一行三项的容器
     * @param parentView 主容器
     * @param rbi 表单内容
     * @param mActivity 调用的Activity
     * @param type 发现界面or追书界面
     */
    public static void buildTripleGrid(LinearLayout parentView, RecommendBirefItem rbi, final StepActivity mActivity, ContentType type){
    	// Adds three cover cells straight into parentView, with no flow layout. Each has a cover,
    	// a single-line title and an optional subtitle. rbi.getData() needs at least three
    	// entries, or get(i) throws.
    	List<RecommendBiref> models= rbi.getData();//获取项目列表
    	//界面布局
    	int subCnt=3;//子项目数量
    	//图片宽度为 屏幕宽 除 子项数 ，减去与左右边界的 间隔（2倍图片间距）
        int pW= AppConfig.SCREEN_WID,ivW= pW/subCnt- DisplayUtils.dpToPx(mActivity, 2*5 );
        int ivH= ImageSizeCalculator.scaleHeight(220,290,ivW);//计算图片高度
        //刷新容器大小（仅匹配屏幕宽度）
        LinearLayout.LayoutParams layoutParams0 = (LinearLayout.LayoutParams) parentView.getLayoutParams();
        layoutParams0.width= pW;
        for (int i = 0; i < subCnt; i++) {
            //布局
            RelativeLayout lay = new RelativeLayout(mActivity);
            int lastRightLeftMargin = DisplayUtils.dpToPx(mActivity, 5f);//子项目（左右间隔）
            lay.setPadding(lastRightLeftMargin,lastRightLeftMargin,lastRightLeftMargin,lastRightLeftMargin);
            //图片
            MyImageView iv = new MyImageView(mActivity);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ivW, ivH);//建立子项图片容器
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // Ids need to be unique only inside each cell's RelativeLayout, where the BELOW rules
            // resolve, so every cell reuses id01 to id03.
            iv.setId(R.id.id01);
            ImageLoaderHelper.getInstance(mActivity).showImage(iv, models.get(i).getCover());//加载封面
            // Click handling and tracking come from bindRecommendClick, so this grid follows the
            // same category rules as the other blocks.
            bindRecommendClick(rbi,iv,models.get(i),mActivity,(type == ContentType.NOVEL));
            lay.addView(iv, layoutParams);//加入封面
            //文字
            TextView tvTitle = ImageSizeCalculator.createTextView(mActivity, R.dimen.txt_size_third, R.color.comm_gray_high, models.get(i).getTitle(), true);
            tvTitle.setId(R.id.id02);
            tvTitle.setSingleLine();
            //--------------------------- 书名---------------------------
            RelativeLayout.LayoutParams rp2 = new RelativeLayout.LayoutParams(ivW, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rp2.addRule(RelativeLayout.BELOW, R.id.id01);
            //为文字设置一个高度
            rp2.setMargins(0, DisplayUtils.spToPx(mActivity, 3), 0,0);

            //书名进行加载
            lay.addView(tvTitle, rp2);
            //-------------------------子标题-------------------------------
            String  subTitle="";
            // The subtitle falls back from sub_title to authors to an empty string, and an empty
            // result hides the view with GONE.
            if(models.get(i).getSub_title()==null){
            	if(models.get(i).getAuthors() == null){
            		subTitle="";
            	}else{
            		subTitle= models.get(i).getAuthors();
            	}

            }else{
            	subTitle =models.get(i).getSub_title();
            }
            TextView tvSubTitle = ImageSizeCalculator.createTextView(mActivity, R.dimen.txt_size_fourth, R.color.comm_gray_mid, subTitle, true);
            tvSubTitle.setId(R.id.id03);
            tvSubTitle.setSingleLine();
            RelativeLayout.LayoutParams rp3 = new RelativeLayout.LayoutParams(ivW, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rp3.addRule(RelativeLayout.BELOW, R.id.id02);
            //为文字设置一个高度
            rp3.setMargins(0, DisplayUtils.spToPx(mActivity, 2), 0,0);
            tvSubTitle.setVisibility(subTitle.length()==0?View.GONE:View.VISIBLE);
            lay.addView(tvSubTitle, rp3);
            parentView.addView(lay);//加入到主容器中
            //-------布局end-----------
        }
    }
    /**
     * buildPairGrid 构建 一行两项的容器
     * @param layItemsContainer 主容器
     * @param rbi 表单内容
     * @param mActivity 调用的Activity
     * @param subType 发现界面or追书界面
     */
    public static void buildPairGrid(LinearLayout layItemsContainer, final RecommendBirefItem rbi, final StepActivity mActivity,  ContentType subType){

        // Two-column row: each cell is half the screen wide, and the image is the cell width minus
        // 10dp. The container height is fixed at the image height plus 35dp for the title. Example
        // at 1080px and density 3: itemW 540, ivW 510, pH = ivH + 105. Needs at least two entries.
        final List<RecommendBiref> models = rbi.getData();//获取项目列表
        final int subCnt=2;//子项目数量

        //按屏幕宽度整体布局
        int pW= AppConfig.SCREEN_WID;//整个父布局宽
        // The shift halves the width, rounding down when the width is odd.
        int itemW = pW >> 1;//子项目宽
        int ivW = itemW - DisplayUtils.dpToPx(mActivity, 10f);
        //图片比例
        int ivH = ImageSizeCalculator.scaleHeight(334,170,ivW);//计算图片高度
        int pH = ivH + DisplayUtils.dpToPx(mActivity, 35f);//计算整体高度
        //刷新容器布局
        LinearLayout.LayoutParams layoutParams0 = (LinearLayout.LayoutParams) layItemsContainer.getLayoutParams();
        layoutParams0.width = pW;
        layoutParams0.height = pH;

        //设置流布局
        FlowLayout flowLayout=new FlowLayout(mActivity);
        layItemsContainer.addView(flowLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pH));
        boolean isNovel = subType == ContentType.NOVEL;
        //只要取2条数据
        for (int i = 0; i <subCnt; i++) {
            //向界面填写数据
            RelativeLayout lay = new RelativeLayout(mActivity);
            lay.setLayoutParams(new RelativeLayout.LayoutParams(itemW, pH));//设置容器宽高

            int lastRightLeftMargin = DisplayUtils.dpToPx(mActivity, 5f);
            lay.setPadding(lastRightLeftMargin, lastRightLeftMargin, lastRightLeftMargin, lastRightLeftMargin);

            //图片
            MyImageView iv = new MyImageView(mActivity);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ivW, ivH);//建立子项图片容器
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            iv.setId(R.id.id01);
            ImageLoaderHelper.getInstance(mActivity).showImage(iv, models.get(i).getCover());//加载封面
            bindRecommendClick(rbi,iv,models.get(i),mActivity,isNovel);
            lay.addView(iv, layoutParams);//加入封面
            TextView tvTitle = ImageSizeCalculator.createTextView(mActivity, R.dimen.txt_size_third, R.color.comm_gray_high, models.get(i).getTitle(), true);
            tvTitle.setId(R.id.id02);
            tvTitle.setSingleLine();
            //--------------------------- 书名---------------------------
            RelativeLayout. LayoutParams rp2 = new RelativeLayout.LayoutParams(ivW, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rp2.addRule(RelativeLayout.BELOW, R.id.id01);
            //为文字设置一个高度
            rp2.setMargins(0, DisplayUtils.spToPx(mActivity, 3f), 0, 0);
            //书名进行加载
            lay.addView(tvTitle, rp2);
            flowLayout.addView(lay);//加入到子项目容器中


        }
    }

    /**
     * buildSixItemGrid 构建 六项的容器
     * @param layItemsContainer 主容器
     * @param rbi 表单内容
     * @param mActivity 调用的Activity
     * @param subType 发现界面or追书界面
     */
    public static void buildSixItemGrid(LinearLayout layItemsContainer, final RecommendBirefItem rbi, final StepActivity mActivity, ContentType subType){
        // Everything runs inside try/catch. With fewer than six entries, get(i) throws
        // IndexOutOfBoundsException, which is caught and printed; the cells already added stay.
        // Null entries are skipped, so fewer than six cells can appear.
        try {
            final List<RecommendBiref> models = rbi.getData();//获取项目列表
            final int subCnt=6;//子项目数量

            //按屏幕宽度整体布局
            int pW= AppConfig.SCREEN_WID, pH;//整个父布局宽高
            pH=ImageSizeCalculator.scaleHeight(720,800, pW);//计算整体高度

            //设置流布局
            FlowLayout flowLayout=new FlowLayout(mActivity);
            layItemsContainer.addView(flowLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            boolean isNovel = subType == ContentType.NOVEL;
            //只要取6条数据
            for (int i = 0; i <subCnt; i++) {
                if (models.get(i)!=null){
                    //向界面填写数据
                    RelativeLayout lay = new RelativeLayout(mActivity);
                    // Cells are a third of the screen wide with wrap-content height.
                    lay.setLayoutParams(new RelativeLayout.LayoutParams((pW/3), RelativeLayout.LayoutParams.WRAP_CONTENT));//设置容器宽高，容器总宽
                    int lastRightLeftMargin = DisplayUtils.dpToPx(mActivity, 5f);
                    lay.setPadding(lastRightLeftMargin,lastRightLeftMargin,lastRightLeftMargin,lastRightLeftMargin);

                    //图片
                    MyImageView iv = new MyImageView(mActivity);
                    // Image width is the cell width minus the 5dp padding on each side. Example at
                    // 1080px and density 3: 360 - 30 = 330px.
                    int ivW = (pW/3) - DisplayUtils.dpToPx(mActivity, 2 * 5);
                    //图片比例
                    int ivH = ImageSizeCalculator.scaleHeight(220, 290, ivW);//计算图片高度

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ivW, ivH);//建立子项图片容器
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    iv.setId(R.id.id01);
                    ImageLoaderHelper.getInstance(mActivity).showImage(iv, models.get(i).getCover());
                    bindRecommendClick(rbi,iv,models.get(i),mActivity,isNovel);
                    lay.addView(iv, layoutParams);//加入封面
                    //文字
                    TextView tvTitle = ImageSizeCalculator.createTextView(mActivity, R.dimen.txt_size_third, R.color.comm_gray_high, models.get(i).getTitle(), true);
                    tvTitle.setId(R.id.id02);
                    tvTitle.setSingleLine();
                    //--------------------------- 书名---------------------------
                    RelativeLayout. LayoutParams rp2 = new RelativeLayout.LayoutParams(ivW, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rp2.addRule(RelativeLayout.BELOW, R.id.id01);
                    //为文字设置一个高度
                    rp2.setMargins(0, DisplayUtils.spToPx(mActivity, 3), 0,0);

                    //书名进行加载
                    lay.addView(tvTitle, rp2);

                    //-------------------------子标题-------------------------------
                    String  subTitle="";
                    if(models.get(i).getSub_title()==null){
                        if(models.get(i).getAuthors() == null){
                            subTitle="";
                        }else{
                            subTitle= models.get(i).getAuthors();
                        }

                    }else{
                        subTitle =models.get(i).getSub_title();
                    }
                    TextView tvSubTitle = ImageSizeCalculator.createTextView(mActivity, R.dimen.txt_size_fourth, R.color.comm_gray_mid, subTitle, true);
                    tvSubTitle.setId(R.id.id03);
                    tvSubTitle.setSingleLine();
                    RelativeLayout.LayoutParams rp3 = new RelativeLayout.LayoutParams(ivW, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rp3.addRule(RelativeLayout.BELOW, R.id.id02);
                    //为文字设置一个高度
                    rp3.setMargins(0, DisplayUtils.spToPx(mActivity, 2), 0,0);
                    tvSubTitle.setVisibility(subTitle.length()==0?View.GONE:View.VISIBLE);
                    lay.addView(tvSubTitle, rp3);
                    flowLayout.addView(lay);//加入到子项目容器中
                }

            }
        }catch (Exception exception){
            exception.printStackTrace();
        }
    }

    /**
     * 跳转至漫画的说明界面
     * @param cid 本漫画id
     * @param cname 本漫画姓名
     */
    public static void startCartoonInstructionFromContext(Context context, String cid, String cname){
        Intent intent;
        intent = new Intent(context, CartoonInstructionActivity.class);
        // Context variant of startCartoonInstruction with the same two extras.
        intent.putExtra("intent_extra_cid", cid);
        intent.putExtra("intent_extra_cname", cname);
        context.startActivity(intent);
    }

    /**
     * 跳转至小说的说明界面
     * @param cid 本小说id
     * @param cname 本小说姓名
     */
    public static void startNovelInstructionFromContext(Context context, String cid, String cname){
        Intent intent;
        intent = new Intent(context, NovelInstructionActivity.class);
        // Context variant of startNovelInstruction; the id again goes in intent_extra_nid.
        intent.putExtra("intent_extra_nid", cid);
        intent.putExtra("intent_extra_nname", cname);
        context.startActivity(intent);
    }


    /**
     * buildFourItemGrid 构建 四项（两行两列）的容器
     * @param layItemsContainer 主容器
     * @param rbi 表单内容
     * @param mActivity 调用的Activity
     * @param subType 发现界面or追书界面
     */
    public static void buildFourItemGrid(LinearLayout layItemsContainer, final RecommendBirefItem rbi, final StepActivity mActivity, ContentType subType){
        // Four cells, each half the screen wide, with only a cover and a single-line title. There
        // is no try/catch or null check, so a shorter list or a null entry throws to the caller.
        final List<RecommendBiref> models = rbi.getData();//获取项目列表
        final int subCnt=4;//子项目数量
        //按屏幕宽度整体布局
        int pW= AppConfig.SCREEN_WID, pH;//整个父布局宽高
        pH=ImageSizeCalculator.scaleHeight(720,480, pW);//计算整体高度

        //设置流布局
        FlowLayout flowLayout=new FlowLayout(mActivity);
        layItemsContainer.addView(flowLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        boolean isNovel = subType == ContentType.NOVEL;
        //只要取4条数据
        for (int i = 0; i <subCnt; i++) {
            //向界面填写数据
            RelativeLayout lay = new RelativeLayout(mActivity);
            lay.setLayoutParams(new RelativeLayout.LayoutParams((pW/2), RelativeLayout.LayoutParams.WRAP_CONTENT));//设置容器宽高，容器总宽
            int lastRightLeftMargin = DisplayUtils.dpToPx(mActivity, 5f);
            lay.setPadding(lastRightLeftMargin,lastRightLeftMargin,lastRightLeftMargin,lastRightLeftMargin);

            //图片
            MyImageView iv = new MyImageView(mActivity);
            // Example at 1080px and density 3: cell 540, image 510px wide. The height comes from
            // scaleHeight with the 334 and 170 pair, the same pair buildPairGrid uses.
            int ivW = (pW/2) - DisplayUtils.dpToPx(mActivity, 2 * 5);
            //图片比例
            int ivH = ImageSizeCalculator.scaleHeight(334,170,ivW);//计算图片高度
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ivW, ivH);//建立子项图片容器
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            iv.setId(R.id.id01);
            //加载封面
            ImageLoaderHelper.getInstance(mActivity).showImage(iv, models.get(i).getCover());
            bindRecommendClick(rbi,iv,models.get(i),mActivity,isNovel);
            lay.addView(iv, layoutParams);//加入封面
            //文字
            TextView tvTitle = ImageSizeCalculator.createTextView(mActivity, R.dimen.txt_size_third, R.color.comm_gray_high, models.get(i).getTitle(), true);
            tvTitle.setId(R.id.id02);
            tvTitle.setSingleLine();
            //--------------------------- 书名---------------------------
            RelativeLayout. LayoutParams rp2 = new RelativeLayout.LayoutParams(ivW, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rp2.addRule(RelativeLayout.BELOW, R.id.id01);
            //为文字设置一个高度
            rp2.setMargins(0, DisplayUtils.spToPx(mActivity, 3), 0,0);
            //书名进行加载
            lay.addView(tvTitle, rp2);
            flowLayout.addView(lay);//加入到子项目容器中

        }
    }

    /**
     * Model for buildShowModelBlock holding five nullable strings; being Parcelable, it can travel
     * in Intents and Bundles.
     */
    public static class ShowModel extends BaseBean implements Parcelable {
        /**
         * Reads the fields in the order writeToParcel writes them (id, cover, title, subtitle,
         * type), not in declaration order, so the two methods must change together.
         */
        public static final Parcelable.Creator<ShowModel> CREATOR = new Parcelable.Creator<ShowModel>() {
            @Override
            public ShowModel createFromParcel(Parcel parcel) {
                ShowModel model = new ShowModel();
                model.id = parcel.readString();
                model.cover = parcel.readString();
                model.title = parcel.readString();
                model.subtitle = parcel.readString();
                model.type = parcel.readString();
                return model;
            }

            @Override
            public ShowModel[] newArray(int size) {
                return new ShowModel[size];
            }
        };
        private String cover;
        private String id;
        private String subtitle;
        private String title;
        private String type;

        public static Parcelable.Creator<ShowModel> getCreator() {
            return CREATOR;
        }

        @Override
        public int describeContents() {
            // 0 because no field is a file descriptor.
            return 0;
        }

        public String getCover() {
            return cover;
        }

        public String getId() {
            return id;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // The write order must match createFromParcel. writeString accepts null, so unset
            // fields come back as null.
            parcel.writeString(id);
            parcel.writeString(cover);
            parcel.writeString(title);
            parcel.writeString(subtitle);
            parcel.writeString(type);
        }
    }
}
