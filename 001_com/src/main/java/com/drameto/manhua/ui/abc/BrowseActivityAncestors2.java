/*
 * Shows one comic chapter at a time as a paged RecyclerView of page images, with at most one ad
 * item and an end-of-comic item after them, and moves through chapters. bindEvent reads the intent
 * and builds the adapter and listeners. initData then resolves the starting chapter and calls
 * setListData, which asks ReadModelHelper for that chapter's pages and normalises them before the
 * adapter shows them. currentPosition and currentModel are shared state: the scroll listener keeps
 * them in step with the visible item, and tap zones, volume keys, the menu and the status line all
 * read them. Reaching either end of the list loads the neighbouring chapter, appended after the
 * current one or replacing the list.
 */
package com.drameto.manhua.ui.abc;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drameto.manhua.R;
import com.drameto.manhua.apputils.BrowseAdHelper;
import com.drameto.manhua.apputils.ReadModelHelper;
import com.drameto.manhua.base.MyBaseActivity;
import com.drameto.manhua.base.MyBaseRvAdapter;
import com.drameto.manhua.base.MyOnClick;
import com.drameto.manhua.bean.BookInfo;
import com.drameto.manhua.bean.BookList;
import com.drameto.manhua.beanv2.CartoonReadHolder;
import com.drameto.manhua.beanv2.ChapterInfo;
import com.drameto.manhua.bean.ReadModel;
import com.drameto.manhua.dbabst.db.ReadHistoryTable;
import com.drameto.manhua.apputils.CommicInfoHelper;
import com.drameto.manhua.interaction.DragView;
import com.drameto.manhua.interaction.InteractionPlayBeanManager;
import com.drameto.manhua.interaction.InteractionView;
import com.drameto.manhua.interaction.InteractionViewsHelper;
import com.drameto.manhua.shower.PhotoView;
import com.drameto.manhua.apputils.JPrefreUtil;
import com.drameto.manhua.utils.BitmapUtils;
import com.drameto.manhua.utils.ImgUtils;
import com.drameto.manhua.utils.JsonUtils;
import com.drameto.manhua.utils.KLog;
import com.drameto.manhua.utils.MyGestureDetector;
import com.drameto.manhua.utils.MyNetUtils;
import com.drameto.manhua.utils.MyspUtils;
import com.drameto.manhua.utils.UIUtils;
import com.drameto.manhua.utils.ZzTool;
import com.drameto.manhua.views.LoadImageView;
import com.drameto.manhua.views.MyViewDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class BrowseActivityAncestors2 extends MyBaseActivity {

    /**
     * One item per page, chapter-end ad or end-of-comic slot; the snap helper makes each fill the
     * screen like a pager.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Cover shown while the first chapter loads; it is hidden 300 ms after the first page list
     * arrives.
     */
    @BindView(R.id.layer_white)
    RelativeLayout layerWhite;
    @BindView(R.id.layer_main)
    FrameLayout mainLayout;  //主布局
    /**
     * Passed to the brightness dialog opened from menu choice 1.
     */
    @BindView(R.id.layer_light_cover)
    View layer_light_cover;
    /**
     * Hint placed just below the interaction view while it is dragged; shown only until the stored
     * flag records that it was seen.
     */
    @BindView(R.id.view_movewarning)
    View view_movewarning;  //移动提示框
    /**
     * Status line with the chapter name, page counter, network type and clock, filled by
     * getShowInfo.
     */
    @BindView(R.id.page_navigation)
    TextView page_navigation;
    protected BookInfo mBookInfo;                                                                          //书籍详情
    protected ChapterInfo intent_extra_chapterinfo;                                           //某一章的基本信息
    protected BookList intent_extra_booklist_from_chapterinfo;         //书籍列表中的某一项
    protected int intent_extra_readPage;
    private MyBaseRvAdapter<ReadModel> myBaseRvAdapter;
    private LinearLayoutManager bannerLayoutManager;
    protected int screen_direction;
    private BookList nextList;                                           //下一章的章节信息(跟当前章不一样)
    private CommicInfoHelper mCommicInfoHelper;
    private ReadModelHelper mReadModelHelper;                            //整个阅读器一个:章节页面、章末广告与推荐
    private InteractionPlayBeanManager mInteractionPlayBeanManager;
    private InteractionViewsHelper mInteractionViewsHelper;
    @BindView(R.id.interactionview)
    InteractionView mInteractionView;
    /**
     * Item at currentPosition. The scroll listener, the page loader and getShowInfo set or read
     * it, and onMenu and the status line depend on it.
     */
    private ReadModel currentModel;
    /**
     * Index of the first visible adapter item. It is updated only by the scroll listener and by
     * the reset when a previous chapter replaces the list, so it lags behind a scroll that is
     * still running.
     */
    private int currentPosition;
    /**
     * Last network type reported by MyNetUtils: "MOBILE", "WIFI" or "NONE".
     */
    private String connectionState = "NONE";
    /**
     * Clock text in "hh:mm" (12-hour) form, refreshed each time the status line is rebuilt.
     */
    private String currTime = "00:00";

    /**
     * Must run before initData, which uses mBookInfo and intent_extra_chapterinfo read here, and
     * before setListData, which needs the adapter and layout manager built here.
     */
    @Override
    protected void bindEvent() {
        mBookInfo = getIntent().getParcelableExtra("intent_extra_bookinfo");
        intent_extra_chapterinfo = getIntent().getParcelableExtra("intent_extra_chapterinfo");
        intent_extra_readPage = getIntent().getIntExtra("intent_extra_readpage",0);
        // Later gives the previous and next chapter of any chapter id; getBookList and setListData
        // depend on it.
        mCommicInfoHelper=new CommicInfoHelper(this,mBookInfo);

        // Stored vertical mode 0 scrolls pages top to bottom; any other value scrolls sideways.
        if(JPrefreUtil.getInstance(ctx).getVerticalMode()==0){       //竖屏显示
            bannerLayoutManager = new LinearLayoutManager(ctx, RecyclerView.VERTICAL, false);
        }else{
            bannerLayoutManager = new LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false);
        }
        mRecyclerView.setLayoutManager(bannerLayoutManager);

        //按页吸附滑动
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        // Snaps each fling to one item, so horizontal or vertical scrolling behaves like turning
        // single pages.
        snapHelper.attachToRecyclerView(mRecyclerView);

        // Binds each ReadModel into an item_pager_image2 row. Every row has three tap zones over
        // the page, plus an image view and an ad container, only one of which is shown.
        myBaseRvAdapter = new MyBaseRvAdapter<ReadModel>(ctx, R.layout.item_pager_image2) {
            @Override
            protected void loadView(final MyBaseRvAdapter<ReadModel>.MyBaseVHolder holder, final ReadModel bean, int position) {
                View txt_left=holder.getView(R.id.txt_left);
                View txt_right=holder.getView(R.id.txt_right);
                View txt_center=holder.getView(R.id.txt_center);

                // With hand mode 0, a tap on the left zone goes to the next page and a tap on the
                // right goes back; any other hand mode swaps the two. The centre zone opens the
                // menu.
                txt_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(JPrefreUtil.getInstance(ctx).getHandMode() == 0){
                            scrollToPosition(true);
                        }else{
                            scrollToPosition(false);
                        }
                    }
                });
                txt_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(JPrefreUtil.getInstance(ctx).getHandMode() == 0){
                            scrollToPosition(false);
                        }else{
                            scrollToPosition(true);
                        }
                    }
                });
                txt_center.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenu();
                    }
                });


                // The image starts hidden and is tagged with the bean it is bound to. A recycled
                // holder gets a new tag, so a late download for an earlier bean is dropped.
                final PhotoView image = (PhotoView) holder.getView(R.id.image);
                final RelativeLayout ll_ad = (RelativeLayout) holder.getView(R.id.ll_ad);
                image.setVisibility(View.GONE);
                image.setTag(R.id.image, bean);

                // AD and TUCAO items use the ad container instead of the picture. Only AD items
                // rebuild the container's content; a TUCAO item shows it as laid out.
                if(bean.getnType()==ReadModel.N_TYPE.AD||bean.getnType()==ReadModel.N_TYPE.TUCAO){  //广告
                    ll_ad.setVisibility(View.VISIBLE);
                    if(bean.getnType()==ReadModel.N_TYPE.AD){
                        // Cleared first because a recycled holder may still hold an earlier ad's
                        // views.
                        ll_ad.removeAllViews();
                        CartoonReadHolder adHolder = new CartoonReadHolder() {
                            @Override
                            public LoadImageView getLoadImageView() {
                                return null;
                            }
                        };
                        adHolder.layout_ad = ll_ad;
                        // A holder with only layout_ad set is enough for BrowseAdHelper. The first
                        // argument tells it whether the reader currently scrolls vertically.
                        BrowseAdHelper.generateAdView(bannerLayoutManager.getOrientation()==RecyclerView.VERTICAL, BrowseActivityAncestors2.this, adHolder, bean);
                    }
                } else{
                    ll_ad.setVisibility(View.GONE);
                    holder.setVisible(R.id.loading_number, true);  //只有图片才显示加载条
                    holder.setVisible(R.id.loading, true);
                    // Counter is 1-based, so the item at position 0 shows "1" while it loads.
                    holder.setText(R.id.loading_number, (position + 1) + "");
                    // URLs with a "file:" prefix point into a downloaded zip. They are decoded
                    // synchronously on the bind call; if decoding gives null, the loading counter
                    // stays visible and the image stays hidden.
                    if(bean.getUrl().startsWith("file:")){          //图片是本地压缩文件里
                        Bitmap bitmap1=unzipfilefromZip(bean.getUrl());
                        KLog.log(position,"bitmap",bitmap1);
                        if(bitmap1!=null){
                            image.setVisibility(View.VISIBLE);
                            image.setImageDrawable(BitmapUtils.bitmap2Drawable(bitmap1));
                            holder.setVisible(R.id.loading_number, false);  //只有图片才显示加载条
                            holder.setVisible(R.id.loading, false);
                        }
                    }else{                      //图片是网络上的
                        ImgUtils.setImg_Down(ctx, bean.getUrl(), new MyOnClick.bitmap() {
                            @Override
                            public void get(Bitmap bitmap) {
                                // Reference comparison with the tag: if the holder was rebound to
                                // another bean while the download ran, this bitmap is discarded.
                                if (image.getTag(R.id.image) != bean) {
                                    return;
                                }
                                image.setVisibility(View.VISIBLE);
                                image.setImageDrawable(BitmapUtils.bitmap2Drawable(bitmap));
                                holder.setVisible(R.id.loading_number, false);  //只有图片才显示加载条
                                holder.setVisible(R.id.loading, false);
                            }
                        });
                    }
                }
            }

            @Override
            protected void onItemClick(ReadModel model, int position) {

            }


        };

        mRecyclerView.setAdapter(myBaseRvAdapter);
        //为RecyclerView添加滑动监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //当前第一个可见项的位置
                int p = bannerLayoutManager.findFirstVisibleItemPosition();
                //滑动后判断是否和当前位置相同，如果和当前位置相同说明没有滑动过，不等于说明滑动过
                if (p != currentPosition) {
                    // findFirstVisibleItemPosition gives -1 when nothing is laid out; it is
                    // clamped to 0 before it is used as an index.
                    currentPosition = p;
                    if (currentPosition < 0) {
                        currentPosition = 0;
                    }
                    // getShowInfo runs only when the first visible item changes, not on every
                    // scroll pixel.
                    currentModel = myBaseRvAdapter.getData().get(currentPosition);
                    getShowInfo();
                }
            }
        });

        //在首项或末项继续拖动时,切换到上一章或下一章
        final MyGestureDetector detector = new MyGestureDetector();
        // MyGestureDetector reports 0 or 1 from drag gestures. 0 on the first item loads the
        // previous chapter; 1 on the last item loads the next. At any other position the report is
        // ignored.
        detector.setRefresh(new MyOnClick.position() {
            @Override
            public void OnClick(int position) {
                if (position == 0 && currentPosition == 0) {
                    KLog.log("position", "上一页");
                    getBookList(false);
                }
                if (position == 1 && currentPosition == myBaseRvAdapter.getData().size() - 1) {
                    KLog.log("position", "下一页");
                    getBookList(true);
                }
            }
        });
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event to the RecyclerView, so normal scrolling keeps
                // working while the detector watches it.
                detector.onTouchEvent(event);
                return false;
            }
        });
    }

    /**
     * Going forward uses the nextList cached by the last setListData. Going back asks the helper
     * for the chapter before the current one.
     */
    public void getBookList(boolean isNext) {
        KLog.log("getBookList,isNext",isNext);
        BookList book_list = intent_extra_booklist_from_chapterinfo;
        BookList nextList;
        if(isNext){
            nextList=this.nextList;
        }else{
            nextList=mCommicInfoHelper.getPreviousChapter(book_list.getId(), book_list.isAlone());  //取上一章的
        }
        // Null means there is no chapter in that direction; the user gets a toast and the list is
        // left unchanged.
        if(nextList==null){
            UIUtils.show(ctx,"已经到头了...");
            return;
        }
        // The new chapter becomes current before loading. setListData(true) for previous replaces
        // the list and resets to the first item; setListData(false) for next appends to the list.
        intent_extra_booklist_from_chapterinfo=nextList;
        setListData(!isNext);
    }

    @Override
    protected void initData() {
        // Converts the starting chapter into a BookList for this book and loads it as the first
        // batch. The false flag takes the append path, which on the first call only creates the
        // helper.
        intent_extra_booklist_from_chapterinfo = ChapterInfo.bookListFromChapterInfo(mBookInfo.getId(), intent_extra_chapterinfo);
        setListData(false);
    }

    /**
     * Needs currentModel set, which the scroll listener and setListData do before calling it.
     */
    protected void getShowInfo() {     //获得显示输出的信息(网络连接状态,当前时间)
        MyNetUtils.getNetworkState(ctx, new MyNetUtils.ConnListener() {
            @Override
            public void onMobileConnection(String type) {
                connectionState = "MOBILE";
            }

            @Override
            public void onNoConnection(String type) {
                connectionState = "NONE";
            }

            @Override
            public void onWifiConnection(String type) {
                connectionState = "WIFI";
            }
        });

        // The status line shows only when the stored setting is on and the current item is a
        // normal page; ads and the end item hide it.
        if (JPrefreUtil.getInstance(ctx).getShowreadrightbottomwarning()&&currentModel.getnType()== ReadModel.N_TYPE.BOOK_ITEM) {
            page_navigation.setVisibility(View.VISIBLE);
            Date currDate = new Date(); //当前时间
            /*日期的格式化输出*/
            currTime = new SimpleDateFormat("hh:mm").format(currDate);
            if(currentModel==null){
                page_navigation.setText("--");
            }else{
                // Worked example: chapter "Ch5", offset_local 2, size 12, Wi-Fi, 03:45 gives "
                // Ch5 3/12 WIFI 03:45   ". The size counts ad and end items too, since setListData
                // sets it after adding them.
                String txt = "   "+currentModel.getBookList().getChapter_name()+" "+ (currentModel.getOffset_local()+1) + "/" + currentModel.getSize()+" "+connectionState+" "+currTime+"   ";
                KLog.log("currTime",txt);
                page_navigation.setText(txt);
            }
        }else {
            page_navigation.setVisibility(View.GONE);
        }
    }

    @Override
    protected int initView() {
        // A change is requested only when the current orientation differs from the stored
        // preference. Other preference values leave the orientation as it is.
        int screen_direction_sys = this.getResources().getConfiguration().orientation;    //1是竖屏,2是横屏
        int screen_direction_user = JPrefreUtil.getInstance(ctx).getWatchMode();   //用户强制设置下:0是竖屏,1是横屏
        if (screen_direction_user == 0 && screen_direction_sys == 2) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (screen_direction_user == 1 && screen_direction_sys == 1) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Returns the layout id for the base class to inflate, which is what the bound views come
        // from.
        return R.layout.ac_image_pager_v2test;
    }

    /**
     * 设置列表数据
     * isLast为true时替换列表并回到首项,否则追加到列表末尾
     */
    private void setListData(final boolean isLast) {
        // Captured now, because the chapter field may already point to another chapter by the time
        // the asynchronous callbacks run.
        final BookList book = intent_extra_booklist_from_chapterinfo;
        // Receives one chapter's page models, adds the end and ad items, numbers them and passes
        // them to the adapter.
        final BookSrcHelper.OnUrlsListener onUrls = new BookSrcHelper.OnUrlsListener() {
            @Override
            public void getBooks(List<ReadModel> readModelList) {
                KLog.log("readModelList", readModelList.size()); //打印当前章有多少项
                // The cover is hidden only once, on the first load; the guide opens with it while
                // the stored "自动显示操作指导" value is empty according to ZzTool.isEmpty.
                if (layerWhite.getVisibility() == View.VISIBLE) {       //关闭遮罩层
                    layerWhite.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layerWhite.setVisibility(View.GONE);
                            if (ZzTool.isEmpty(MyspUtils.getStr(ctx, "自动显示操作指导"))) {
                                BookSrcHelper.getCaozuo(ctx);
                            }
                        }
                    }, 300);
                }

                // Keeps only the index of the last AD entry, so only one AD item per batch is
                // taken out; it is added back last, after the TUCAO.
                int pos_ad=-1;
                for(int i=0;i<readModelList.size();i++){       //只能添加一条广告,如果出现了,及时去除
                    if(readModelList.get(i).getnType()== ReadModel.N_TYPE.AD){
                        pos_ad=i;
                    }
                }
                ReadModel adNode = null;
                if(pos_ad!=-1){       //只能添加一条广告,如果出现了,及时去除
                    adNode = readModelList.remove(pos_ad);
                }

                // Cached for getBookList(true). It also decides whether this batch is the last one
                // in the comic.
                nextList=mCommicInfoHelper.getNextChapter(intent_extra_booklist_from_chapterinfo.getId(), intent_extra_booklist_from_chapterinfo.isAlone());  //取下一章的
                //在结尾添加一条吐嘈
                if(nextList==null){     //没有下一章时
                    // The end-of-comic item is added only after the final chapter, and always
                    // before the ad.
                    readModelList.add(new ReadModel(ReadModel.N_TYPE.TUCAO));
                }

                //控制广告,且广告只有一条,且在最末尾
                if (adNode != null) {
                    // Worked example: 11 models with an AD at index 3 and no next chapter. The ad
                    // is removed (10 left), TUCAO is added (11), then the ad is added back (12)
                    // with this tag set to true.
                    adNode.setTag(R.id.bool_commic_tail, nextList == null);
                    readModelList.add(adNode);
                }

                // Offsets are local to the batch and restart at 0 for each chapter, so the counter
                // in getShowInfo counts pages inside one chapter.
                for (int i = 0; i < readModelList.size(); i++) {   //对阅读模型类进行加工
                    ReadModel readModel = readModelList.get(i);
                    readModel.setOffset_local(i);
                    readModel.setSize(readModelList.size());
                    // Models with no type are normal pages. Each model also gets its chapter,
                    // which onMenu and getShowInfo read.
                    if(readModel.getnType()==null){
                        readModel.setnType(ReadModel.N_TYPE.BOOK_ITEM);
                    }
                    readModel.setBookList(intent_extra_booklist_from_chapterinfo);
                }
                if (!isLast) {
                    myBaseRvAdapter.addData(readModelList);         //把数据刷到RV中
                } else {
                    // Replacing the list resets the position so that the next line reads the new
                    // chapter's first item.
                    currentPosition = 0;
                    myBaseRvAdapter.setData(readModelList);         //替换列表数据
                }
                // After an append, currentPosition still points at the item the user is on, so the
                // old chapter's model stays current.
                currentModel = myBaseRvAdapter.getData().get(currentPosition);
                getShowInfo();
            }
        };
        // The helper keeps every chapter read; this chapter's pages and its end page share its header.
        ReadModelHelper.OnReadModelsCompleteListener onModels = new ReadModelHelper.OnReadModelsCompleteListener() {
            @Override
            public void onLoadFinish(List<ReadModel> models, List<ReadModel> modelsReverse, int headerPosition) {
                List<ReadModel> readModelList = new ArrayList<ReadModel>();
                for (ReadModel model : models) {
                    if (model.getHeaderNode() != null && model.getHeaderNode().getBookList() == book) {
                        // Pages that have a local wrapper get their URL rewritten by
                        // ReadModel.getUri, so the adapter's "file:" branch reads them from the
                        // zip.
                        if (model.getLocalWrapper() != null)      //下载的页在压缩文件里
                            model.setUrl(ReadModel.getUri(model));
                        readModelList.add(model);
                    }
                }
                onUrls.getBooks(readModelList);
            }
        };
        // The first call creates the helper with the starting chapter. Later calls put the chapter
        // before (previous) or after (next) the ones it already holds.
        if (mReadModelHelper == null) {
            mReadModelHelper = new ReadModelHelper(this, mBookInfo, getDefaultHandler());
            mReadModelHelper.initParams(book, onModels);
        } else if (isLast) {
            mReadModelHelper.insertHeadBook(book, onModels, false);
        } else {
            mReadModelHelper.appendTailBook(book, onModels, false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isNext=false;
        boolean volum_turn_page = JPrefreUtil.getInstance(ctx).getVolum_turn_page();
        // Volume keys turn pages only when the stored setting allows it: up goes back, down goes
        // forward. The event is consumed only in that case, otherwise it changes the volume as
        // usual.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP&&volum_turn_page) {
            scrollToPosition(isNext);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN&&volum_turn_page) {
            isNext=true;
            scrollToPosition(isNext);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onMenu(){
        // Before the first chapter has loaded, the current model has no chapter; the menu stays
        // closed and the model is logged.
        if(currentModel.getBookList()==null){     //还没调用成功时...
            KLog.log("getBookList", JsonUtils.Bean2Str(currentModel));
            return;
        }
        BookSrcHelper.getGongneng1(ctx,currentModel,mBookInfo,intent_extra_booklist_from_chapterinfo,mRecyclerView, new MyOnClick.position() {
            @Override
            public void OnClick(int position) {
                KLog.log("选择position", position);
                // Choices: 1 brightness, 3 and 4 vertical or horizontal scrolling, 5 guide, 6 and
                // 7 show or hide the interaction view, 8 and 9 portrait or landscape. The scroll
                // choices change only the layout manager, not the stored vertical mode.
                if (position == 1) {  //亮度调整
                    BookSrcHelper.getGongneng2(ctx,layer_light_cover,this);
                }
                if (position == 3) {
                    bannerLayoutManager.setOrientation(RecyclerView.VERTICAL);
                }
                if (position == 4) {
                    bannerLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                }
                if (position == 5) {
                    BookSrcHelper.getCaozuo(ctx);
                }
                if (position == 6) {
                    showInteraction();
                }
                if (position == 7) {
                    hiddenInteraction();
                }
                if (position == 8) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                if (position == 9) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 获取焦点之后初始化
        if (mInteractionPlayBeanManager == null && mInteractionView != null) {
            // Runs on the first focus gain, when the views have their size. Once the manager
            // exists, later focus changes skip it.
            initialInteraction();
        }
    }

    private void initialInteraction() {
        // The interaction view is dragged within mainLayout.
        mInteractionView.setRootView(mainLayout);
        if (mInteractionPlayBeanManager == null) {
            mInteractionViewsHelper = new InteractionViewsHelper(this);
            mInteractionPlayBeanManager = new InteractionPlayBeanManager(ctx, mInteractionViewsHelper,mInteractionView);
        }

        mInteractionView.setOnViewMoveableListener(new DragView.OnViewMoveableListener() {
            @Override
            public void onMoveable() {      //可拖动时震动提示
                // A 70 ms vibration signals that the view can now be dragged.
                Vibrator vibrator = (Vibrator) getSystemService(ctx.VIBRATOR_SERVICE);
                vibrator.vibrate(70);
            }
        });
        mInteractionView.setOnFingerPushUpListener(new DragView.OnFingerPushUpListener() {
            @Override
            public void onPush() {      //显示移动提示框
                if(!JPrefreUtil.getInstance(ctx).getInteraction_view_showed()){
                    view_movewarning.setVisibility(View.VISIBLE);
                    view_movewarning.setVisibility(View.VISIBLE);

                    FrameLayout.LayoutParams lp=(FrameLayout.LayoutParams)view_movewarning.getLayoutParams();
                    // Puts the hint just under the interaction view. Worked example: top margin
                    // 100 px, height 200 px and UIUtils.dip2px(5) returning 15 give a top margin
                    // of 315 px.
                    int currt=((FrameLayout.LayoutParams)mInteractionView.getLayoutParams()).topMargin;
                    int currtup=mInteractionView.getHeight();
                    lp.topMargin=currt+currtup+UIUtils.dip2px(5);
                    view_movewarning.setLayoutParams(lp);
                }
            }

            @Override
            public void onUp() {       //隐藏提示移动框的大框
                if (!JPrefreUtil.getInstance(ctx).getInteraction_view_showed()) {
                    view_movewarning.setVisibility(View.VISIBLE);

                    // Fades the hint out over 500 ms and sets it to GONE when the fade ends, so it
                    // does not stay as an invisible but laid-out view.
                    AlphaAnimation animation2 = new AlphaAnimation(1.0f, 0.0f);
                    animation2.setDuration(500);
                    animation2.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            view_movewarning.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    view_movewarning.startAnimation(animation2);

                    // Stored right away, so the hint is never shown again, even on later screens.
                    JPrefreUtil.getInstance(ctx).setInteraction_view_showed(true);   //只显示一次
                }
            }
        });
        // The manager must be passed in before onPageSelected starts loading interactions for the
        // current chapter.
        mInteractionView.initParams(mInteractionPlayBeanManager);

        final BookList book_list = intent_extra_booklist_from_chapterinfo;
        // Chapter and page come from the current chapter and its saved reading history, not from
        // the visible item.
        mInteractionView.onPageSelected(book_list.getComic_id(), book_list.getId(), getHistoryPosition());    //更新互动
        mInteractionPlayBeanManager.setOnInteractionViewAttachedListener(new InteractionPlayBeanManager.OnInteractionViewAttachedListener() {
            @Override
            public void onAttach(String bookId, int size, int currentIndex) {
                // With the visibility setting off, the view is hidden each time content attaches
                // to it; it can still be shown from the menu.
                if (!JPrefreUtil.getInstance(ctx).getIsShowInteractionView()) {
                    mInteractionView.setVisibility(View.GONE);
                }
            }
        });
        // Value used for the view's touch colour.
        mInteractionView.setOnTouchColor(Color.rgb(0x21, 0x21, 0x21));
    }

    /**
     * Expects initialInteraction to have run, because the play manager is created only there.
     */
    private void showInteraction() {
        mInteractionView.setVisibility(View.VISIBLE);
        mInteractionPlayBeanManager.resumePlay();
    }

    private void hiddenInteraction() {
        // INVISIBLE keeps the view's space in the layout, unlike GONE, and playback pauses while
        // it is hidden.
        mInteractionView.setVisibility(View.INVISIBLE);
        mInteractionPlayBeanManager.pausePlay();
    }

    /**
     * 获取当前章节的历史阅读页位置
     */
    private int getHistoryPosition(){

        BookList book_list = intent_extra_booklist_from_chapterinfo;
        ReadHistoryTable mReadHistoryTable = ReadHistoryTable.getInstance(ctx);
        // Falls back to "0" for missing book or chapter ids, so the history lookup always gets
        // non-null keys.
        String book_id  = mBookInfo == null ? "0" :  mBookInfo.getId();

        String chapterId= book_list == null ? "0" : book_list.getId();
        // The stored page plus one. Worked example: a stored value of 4 gives 5; a stored value of
        // -3 gives -2, which is then clamped to 0.
        int currentPosition =  mReadHistoryTable.getReadedPage(book_id,chapterId)+1;

        if (currentPosition < 0) {
            currentPosition = 0;
        }
        return currentPosition;
    }

    /**
     * 翻到上一页或下一页,已在末项时加载下一章
     */
    public void scrollToPosition(boolean isNext) {
        KLog.log("scrollToPosition,isNext", isNext);
        // Called before the jump on every page turn.
        MyViewDialog.haveViewsBackLister(this);
        // Jumps without animation. currentPosition updates later through onScrolled, so the checks
        // here still see the position before the jump.
        if (isNext) {
            bannerLayoutManager.scrollToPosition(currentPosition + 1);
        } else {
            bannerLayoutManager.scrollToPosition(currentPosition - 1);
        }
        // At the last item a turn in either direction also loads the next chapter, which is
        // appended after the current list.
        if (currentPosition == myBaseRvAdapter.getData().size() - 1) {
            getBookList(true);
        }
    }

    /**
     * 从压缩文件中取出压缩内容(取出产生的是图片,放到bitmap中)
     * 路径格式为: 压缩文件URI@条目名
     * @param filePath
     */
    public Bitmap unzipfilefromZip(String filePath) {
        try {
            String[] path_zip= filePath.split("@");
            // URI.create followed by new File needs an absolute "file:" URI. Any other form throws
            // and ends in the null return below.
            File filezip=new File(URI.create(path_zip[0]));
            // The ZipFile is closed once the page is decoded, which also closes its stream.
            ZipFile zf=new ZipFile(filezip);
            try {
                ZipEntry ze=zf.getEntry(path_zip[1]);
                InputStream is=zf.getInputStream(ze);
                Bitmap stream= BitmapFactory.decodeStream(is);
                return stream;
            } finally {
                // Runs after decodeStream has read the whole entry, so closing the archive here
                // does not cut the bitmap short.
                zf.close();
            }
        } catch (Exception e) {
            // Any failure gives null: a missing "@", a bad URI, an unreadable zip or a missing
            // entry. The adapter then keeps the loading counter on screen.
            return null;
        }
    }

}
