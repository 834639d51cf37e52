/*
 * Builds the end-of-chapter panel on the reading page and fills ad slots used elsewhere in the
 * app. generateAdView inflates the panel into the holder and wires subscribe, share, back, comment
 * posting and a list of reader "voices". processVoices renders that list from a response cached on
 * the ReadModel tag, or from a server request when there is none. The voice renderers share the
 * static responses and voiceArrs pair; syncVoices realigns that pair to the current page before
 * the open/close toggles and the post-reply refresh rebuild the list, and getTitle masks titles
 * while voices are closed. The ad half shows the first entry of a banner or native ad list as an
 * image or an HTML WebView, downloads images off the UI thread with getURLimage, and marks a flag
 * tag on the ad model so each impression or click report is skipped once sent.
 */
package com.drameto.manhua.apputils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.drameto.manhua.CApplication;
import com.drameto.manhua.R;
import com.drameto.manhua.ad.AD4BridgeADProtocol;
import com.drameto.manhua.ad.ADImageView;
import com.drameto.manhua.ad.AdWebView;
import com.drameto.manhua.ad.BridgeAdsimp;
import com.drameto.manhua.ad.NativeAdsimp;
import com.drameto.manhua.appprotocol.HttpUrlTypInteractionProtocol;
import com.drameto.manhua.appprotocol.HttpUrlTypeCartoonProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.bean.ReadModel;
import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.beanv2.ADItemVoiceBean;
import com.drameto.manhua.beanv2.AppBeanUtils;
import com.drameto.manhua.beanv2.CartoonReadHolder;
import com.drameto.manhua.beanv2.ReadPageRecommandBean;
import com.drameto.manhua.dbabst.db.UserModelTable;
import com.drameto.manhua.interaction.CartoonInteractionHelper;
import com.drameto.manhua.interaction.InteractionsImpleable;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;
import com.drameto.manhua.ui.ShareActivityHelper;
import com.drameto.manhua.utils.AppUtils;
import com.drameto.manhua.utils.DemiUitls;
import com.drameto.manhua.utils.ObjectMaker;
import com.drameto.manhua.utils.RandomUtil;
import com.drameto.manhua.utils.SystemUtils;
import com.drameto.manhua.views.CircleBitmapDisplayer;
import com.drameto.manhua.views.FlowLayout;
import com.drameto.manhua.views.MyImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;

//章节阅读页的广告提供类
public class BrowseAdHelper {
    /**
     * Comment poster used by both posting paths below; each generateAdView call replaces it with a
     * helper built on that call's activity, so listeners from an earlier panel post through the
     * most recently created helper.
     */
    private static InteractionsImpleable mInteractionsImpleable;

    /**
     * Last voice response seen by any of the process methods. The open/close toggles and the
     * post-reply refresh first reload it from their own page's cached response.
     */
    private static Object responses = null;

    /**
     * Parsed beans for responses. The simulation and toggle renderers iterate over this list and
     * prepend to it directly, so syncVoices or processVoices must have filled it before they run.
     */
    private static List<ADItemVoiceBean> voiceArrs = null;

    /**
     * 添加广告视图
     * */
    public static void generateAdView(final boolean vertical, final StepActivity context, final CartoonReadHolder viewHolder, final ReadModel loadmodel){
        // Inflated without a parent and then added, so every call appends a new panel to the
        // holder's ad layout; all views looked up below come from this fresh layout, whose voice
        // list starts empty.
        View layout= View.inflate(context,R.layout.layout_browse_ad,null);
        viewHolder.getLayoutAd().addView(layout);

        final TextView ad_corner_txt=(TextView)layout.findViewById(R.id.ad_corner_txt);//查看赞助商

        final TextView txt_title=(TextView)layout.findViewById(R.id.txt_title);//标题

        final TextView txt_icon_store=(TextView)layout.findViewById(R.id.txt_icon_store);//订阅按钮

        TextView txt_icon_share=(TextView)layout.findViewById(R.id.txt_icon_share);//分享按钮

        MyImageView img_back=(MyImageView)layout.findViewById(R.id.img_back);//返回

        final TextView txt_more_voice=(TextView)layout.findViewById(R.id.txt_more_voice);//查看更多语音

        final TextView txt_open_or_close_voice=(TextView)layout.findViewById(R.id.txt_open_or_close_voice);//关闭语音

        FlowLayout layout_voice_car=(FlowLayout)layout.findViewById(R.id.layout_voice_car);//语音列表

        final ImageView img_ad_view=(ImageView)layout.findViewById(R.id.img_ad_view);//图片广告

        // The panel carries both an image view and a web view for the ad; the ad code below shows
        // one of them and hides the other.
        final WebView web_ad=(WebView)layout.findViewById(R.id.web_ad);//网页广告

        EditText edit_reply_inputer=(EditText)layout.findViewById(R.id.edit_reply_inputer);//评论输入框

        final TextView txt_submit=(TextView)layout.findViewById(R.id.txt_submit);//评论提交

        final TextView tv_open_voice=(TextView)layout.findViewById(R.id.tv_open_voice);//开启语音

        final LinearLayout ll_open_voice=(LinearLayout)layout.findViewById(R.id.ll_open_voice);//关闭语音布局 包含文字

        // Voices default to open when the preference cannot be read. This value sets the initial
        // overlay and toggle visibility right after the voice load starts, without waiting for it
        // to finish.
        boolean isOpenOrClose = true;//默认开启
        try {
            isOpenOrClose = JPrefreUtil.getInstance(context).getOpenOrCloseVoice();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //辨识是否是看图漫的末尾添加
        if(loadmodel.getTag(R.id.bool_commic_tail)!=null){
            // When the tail flag is present, true picks the final-chapter title and false the
            // ordinary one; with no tag the layout's own title text stays.
            txt_title.setText( (Boolean)loadmodel.getTag(R.id.bool_commic_tail)?context.getString(R.string.browse_ad_finally_title):context.getString(R.string.browse_ad_title));
        }
        // A response already stored on the page's tag is rendered at once, so a rebuilt panel for
        // the same page skips the network request.
        if(loadmodel.getTag(R.id.bean_voices)!=null){
            Object response=loadmodel.getTag(R.id.bean_voices);//获取视图模型
            processVoices(vertical, context, viewHolder, loadmodel, response, layout_voice_car, ll_open_voice, txt_more_voice, isOpenOrClose);


        }else{//从服务器取数据
            // The request path takes the series id first and then the chapter id; a failed request
            // leaves the voice list empty and the more button in its layout state.
            HttpUrlTypInteractionProtocol voiceProtocol=new HttpUrlTypInteractionProtocol(context, URLPathMaker.URL_ENUM.HttpUrlTypeCartoonIndexVoice);
            voiceProtocol.setPathParam(loadmodel.getHeaderNode().getBookList().getComic_id(),loadmodel.getHeaderNode().getBookList().getId());//系列号，章节号

            Bundle params = new Bundle();
            params.putString("channel", "android");//平台
            // The app's own version name is sent alongside the platform name.
            params.putString("version", SystemUtils.getPackageInfo(context, "com.drameto.manhua").versionName);
            voiceProtocol.runProtocol(null, params,
                    new JSONBaseProtocol.OnSuccessListener() {
                        @Override
                        public void onSuccess(Object response) {
                            // The outer flag is reassigned inside its try block, so Java cannot
                            // capture it in this callback; the preference is read again here,
                            // which also picks up a toggle made while the request was in flight.
                            boolean isOpenOrClose = true;//默认开启
                            try {
                                isOpenOrClose = JPrefreUtil.getInstance(context).getOpenOrCloseVoice();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        processVoices(vertical, context, viewHolder, loadmodel, response, layout_voice_car, ll_open_voice, txt_more_voice, isOpenOrClose);



                        }
                    },
                    new JSONBaseProtocol.OnFailedListener() {
                        @Override
                        public void onFailed(Object response) {

                        }
                    });
        }
        // INVISIBLE rather than GONE keeps each view's space in the layout, so swapping the
        // overlay and the close toggle does not shift the views around them.
        ll_open_voice.setVisibility(isOpenOrClose ?View.INVISIBLE:View.VISIBLE);
        txt_open_or_close_voice.setVisibility(isOpenOrClose ?View.VISIBLE:View.INVISIBLE);
        //判断是否已经添加到书架
        final SubScribeManager subManager=new SubScribeManager(context);
        // Whichever of the two store-button listeners is set last is the one in effect: the one
        // set inside this callback replaces the unconditional one below only if the answer arrives
        // after that line has run.
        subManager.whetherSubscribe("0", loadmodel.getHeaderNode().getBookList().getComic_id(), new SubScribeManager.IfSubscribeListener() {
            @Override
            public void ifSubscribed(final boolean bool) {

                    // Compound drawables need bounds before setCompoundDrawables draws them, so
                    // each icon is sized to its own minimum width and height.
                    final Drawable png_grey=context.getResources().getDrawable(R.drawable.img_ad_store_grey);
                    png_grey.setBounds(0, 0, png_grey.getMinimumWidth(), png_grey.getMinimumHeight());
                    final Drawable png_blue=context.getResources().getDrawable(R.drawable.img_ad_store_blue);
                    png_blue.setBounds(0, 0, png_blue.getMinimumWidth(), png_blue.getMinimumHeight());
                    //动态设置图片
                    txt_icon_store.setCompoundDrawables(null, bool?png_blue:png_grey, null, null);

                    txt_icon_store.setText(bool ? context.getString(R.string.browse_subscribed) : context.getString(R.string.browse_addview_club));

                    txt_icon_store.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only when the check reported the book as not subscribed does a tap
                            // send an add request; on success the button switches to the blue icon
                            // and the subscribed text.
                            if(!bool)
                                subManager.addCartoon(new SubScribeManager.OnOprationComplete() {
                                    @Override
                                    public void onFailed() {

                                    }

                                    @Override
                                    public void onSuccess() {
                                        txt_icon_store.setCompoundDrawables(null, png_blue, null, null);
                                        txt_icon_store.setText(context.getString(R.string.browse_subscribed));
                                    }
                                }, loadmodel.getHeaderNode().getBookList().getComic_id());
                        }
                    });
            }
        });
        //订阅
        txt_icon_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends an add request on every tap without checking the current state; success
                // switches the icon and text to the subscribed look, and a failure changes
                // nothing.
                subManager.addCartoon(new SubScribeManager.OnOprationComplete() {
                    @Override
                    public void onFailed() {

                    }

                    @Override
                    public void onSuccess() {
                        Drawable png_blue=context.getResources().getDrawable(R.drawable.img_ad_store_blue);
                        png_blue.setBounds(0,0,png_blue.getMinimumWidth(),png_blue.getMinimumHeight());
                        txt_icon_store.setCompoundDrawables(null,png_blue,null,null);
                        txt_icon_store.setText(context.getString(R.string.browse_subscribed));

                    }
                },loadmodel.getHeaderNode().getBookList().getComic_id());


            }
        });
        //分享icon_share
        txt_icon_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The link is the formatted book URL followed directly by the chapter id and
                // ".html"; for example comic id 12 and chapter id 345 give the formatted template
                // for 12 plus "345.html".
                String share_url= String.format(context.getString(R.string.shared_novel_browse_url),loadmodel.getHeaderNode().getBookList().getComic_id())+loadmodel.getHeaderNode().getBookList().getId()+".html";
                String share_desc=String.format(context.getString(R.string.shared_novel_browse_desc),loadmodel.getHeaderNode().getBookList().getChapter_name());

                ShareActivityHelper.share(context,
                        loadmodel.getHeaderNode().getBookList().getChapter_name(),
                        "img_url",
                        share_url,
                        share_desc,
                        null);

            }
        });
        //返回按钮
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the reader is left to the hosting StepActivity.
                context.closeOpration();
            }
        });
        //查看更多语音
        txt_more_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Carries the same type, sub_type, third_type and page values as the comment post
                // below, identifying this chapter and the reader's current offset to the publish
                // page.
                InteractionsImpleable.UsageData usageData = new InteractionsImpleable.UsageData();
                usageData.setType("0");
                usageData.setSub_type(loadmodel.getHeaderNode().getBookList().getComic_id());
                usageData.setThird_type(loadmodel.getHeaderNode().getBookList().getId());
                usageData.setPage(loadmodel.getOffset_local() + "");
                AppBeanUtils.startPublishView(context, usageData);
            }
        });
        //关闭语音布局
        txt_open_or_close_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Closing shows the overlay and saves false before redrawing, so later renders
                    // read the closed state. The list is redrawn with masked titles only if
                    // syncVoices could pair the shared data with this page's cached response.
                    txt_open_or_close_voice.setVisibility(View.INVISIBLE);
                    ll_open_voice.setVisibility(View.VISIBLE);
                    JPrefreUtil.getInstance(context).setOpenOrCloseVoice(false);
                    if(syncVoices(loadmodel)){
                        processVoicesSimulations(vertical, context, loadmodel, responses, layout_voice_car, txt_more_voice,false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //开启语音布局
        tv_open_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//展示语音内容
                try {
                    // Opening hides the overlay with GONE, unlike the INVISIBLE used at setup,
                    // saves true, and redraws real titles from the shared list once syncVoices
                    // succeeds.
                    txt_open_or_close_voice.setVisibility(View.VISIBLE);
                    ll_open_voice.setVisibility(View.GONE);
                    JPrefreUtil.getInstance(context).setOpenOrCloseVoice(true);
                    if(syncVoices(loadmodel)){
                        processVoicesSimulations(vertical, context, loadmodel, responses, layout_voice_car, txt_more_voice,true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //加载广告模块  首先把广告图片区域和文字赞助区域添加；
        if(loadmodel.getTag(R.id.bean_ads)!=null){
            // This overload turns the impression report on. An ad list takes precedence; the
            // back-end recommendation fills the same views only when the page has no ad tag, and
            // with neither the layout is left as inflated.
            onAdCallbackInvoke(context,ad_corner_txt,img_ad_view,web_ad,(List<BridgeAdsimp>)loadmodel.getTag(R.id.bean_ads));
        }else if(loadmodel.getTag(R.id.bean_recommand)!=null){//没有广告时显示后台推荐
            final ReadPageRecommandBean bean=(ReadPageRecommandBean)loadmodel.getTag(R.id.bean_recommand);
            onRecommandInvoke(context, ad_corner_txt, img_ad_view, web_ad, bean);
        }







        // Stored in the static field that both posting paths below read when the post is sent.
        mInteractionsImpleable = new CartoonInteractionHelper(context);//评论
        edit_reply_inputer.setOnKeyListener(new View.OnKeyListener() {
            // Posts only on the release of Enter with non-blank text; the content sent is the
            // untrimmed text, so "  hi " goes out with its spaces. Returning false lets the
            // EditText still handle every key itself.
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-up event on the "enter" button
                if (
                        (edit_reply_inputer.getText().toString().trim().length() != 0) &&
                                (event.getAction() == KeyEvent.ACTION_UP) &&
                                (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    //处理事件

                    UserHelper.checkIfUserOnLineOtherWiseGoLogin((StepActivity) context, new UserHelper.OnUserOnLineListener() {
                        @Override
                        public void onUserOnline(UserModel user) {
                            if (loadmodel != null) {
                                // Parameters identify the target (type 0, book id, chapter id),
                                // the poster's uid, the text and the reader's page offset.
                                Bundle params = new Bundle();

                                params.putString("type", "0");
                                params.putString("sub_type", loadmodel.getHeaderNode().getBookList().getComic_id());
                                params.putString("third_type", loadmodel.getHeaderNode().getBookList().getId());
                                params.putString("uid", user.getUid());
                                params.putString("content", edit_reply_inputer.getText().toString());
                                params.putString("page", loadmodel.getOffset_local() + "");
                                if (edit_reply_inputer.getText() != null&&edit_reply_inputer.getText().toString().length() != 0) {
                                    mInteractionsImpleable.postInteractoin(new InteractionsImpleable.OnPostInteractionComplete() {
                                        @Override
                                        public void onFailed(Bundle params) {
                                            Toast.makeText(context, "发表失败", Toast.LENGTH_SHORT).show();
                                        }
                                        @Override
                                        public void onComplete(Bundle params) {
                                            Toast.makeText(context, "发表成功", Toast.LENGTH_SHORT).show();
                                            AppUtils.hiddenInputMethod(context,  edit_reply_inputer);

                                            // The new voice takes its text from the input, which
                                            // must be read before setText("") below clears it; the
                                            // local prepend happens only when syncVoices finds a
                                            // cached response for this page.
                                            if(syncVoices(loadmodel))
                                                processVoicesSimulation(vertical, (StepActivity) context, edit_reply_inputer.getText().toString(), loadmodel, responses, layout_voice_car, txt_more_voice);

                                            edit_reply_inputer.setText("");
                                            edit_reply_inputer.setHint("输入其它观点");

                                        }
                                    }, params);
                                }
                            }
                        }
                    });
                }

                // Runs on both the press and the release of Back, independent of the Enter branch
                // above, and drops any draft text.
                if (keyCode == KeyEvent.KEYCODE_BACK) {//发表成功返回键信息需重置
                    edit_reply_inputer.setText("");
                    edit_reply_inputer.setHint("输入其它观点");
                }
                return false; //返回false，事件继续传递
            }
        });


        //提交评论
        txt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the Enter path, started by the submit button; blank input shows a
                // prompt instead of asking the user to log in.
                if (edit_reply_inputer.getText().toString().trim().length() != 0) {

                    UserHelper.checkIfUserOnLineOtherWiseGoLogin((StepActivity) context, new UserHelper.OnUserOnLineListener() {
                        @Override
                        public void onUserOnline(UserModel user) {
                            if (loadmodel != null) {
                                Bundle params = new Bundle();
                                params.putString("type", "0");
                                params.putString("sub_type", loadmodel.getHeaderNode().getBookList().getComic_id());
                                params.putString("third_type", loadmodel.getHeaderNode().getBookList().getId());
                                params.putString("uid", user.getUid());
                                params.putString("content", edit_reply_inputer.getText().toString());
                                params.putString("page", loadmodel.getOffset_local() + "");
                                if (edit_reply_inputer.getText() != null&&edit_reply_inputer.getText().toString().length() != 0) {
                                    mInteractionsImpleable.postInteractoin(new InteractionsImpleable.OnPostInteractionComplete() {
                                        @Override
                                        public void onFailed(Bundle params) {
                                            Toast.makeText(context, "发表失败", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onComplete(Bundle params) {
                                            Toast.makeText(context, "发表成功", Toast.LENGTH_SHORT).show();
                                            AppUtils.hiddenInputMethod(context, edit_reply_inputer);

                                            // As in the Enter path, the text is read here before
                                            // it is cleared two lines below.
                                            if(syncVoices(loadmodel))
                                                processVoicesSimulation(vertical, (StepActivity) context, edit_reply_inputer.getText().toString(), loadmodel, responses, layout_voice_car, txt_more_voice);

                                            edit_reply_inputer.setText("");
                                            edit_reply_inputer.setHint("输入其它观点");
                                        }
                                    }, params);
                                }
                            }
                        }
                    });
                } else {
                    // The null check guards only the toast.
                    if (context != null)
                        Toast.makeText(context, "请输入观点", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
    /**
     * 生成顶部需要的Native广告信息
     * */
    public static void generateHeaderImageAd(Context context,AD4BridgeADProtocol.OnADGetCallback callback){
        // Requests a 720 by 380 native ad for a fixed slot and hands the result straight to
        // callback without touching any view.
        AD4BridgeADProtocol.getNativeAd(context, "YOUR_AD_APP_ID", "YOUR_AD_APP_KEY", "10000338", 720, 380, callback);
    }

    /**
     * 处理从服务器返回的点赞信息
     * */
    public static void processVoices(boolean vertical,final StepActivity context,final CartoonReadHolder viewHolder,final ReadModel loadmodel,Object response,FlowLayout layout_voice_car,LinearLayout tv_open_voice,TextView txt_more_voice,boolean isOpenOrClose){
        try {
            //层叠布局设置
            if(context==null)return;
            // In the non-vertical (stacked) layout the list height is capped to the space left
            // under the header, the ad image and margins, rounded down to whole rows. If dip2px
            // doubled its argument on a 1920-pixel screen: 1920 - 400 - 400 - 40 - 100 = 980, rows
            // of 74 give 980/74 = 13, so the height is 962.
            if(!vertical){
                int img_ad_hei=DemiUitls.dip2px(context,200);
                int img_ad_heis=DemiUitls.dip2px(context,50);
                int flow_y=DemiUitls.dip2px(context,155)+DemiUitls.dip2px(context,45);
                int flow_valid_hei=SystemUtils.getScreenHeight(context)-flow_y-img_ad_hei-DemiUitls.dip2px(context,10)*2-img_ad_heis;
                int voice_item_hei=DemiUitls.dip2px(context,37);
                int hei=flow_valid_hei/voice_item_hei*voice_item_hei;
                layout_voice_car.getLayoutParams().height=hei;
                // The overlay that hides the list gets the same height so it covers it; the
                // pre-draw listener below keeps the two equal afterwards.
                tv_open_voice.getLayoutParams().height=hei;
            }
            // Anything other than a JSONArray, including null, is ignored and not cached on the
            // page.
            if (response instanceof JSONArray) {
                // Cached before parsing, so syncVoices and a rebuilt panel can reuse the response
                // even when conversion fails.
                loadmodel.setTag(R.id.bean_voices, response);

                    final JSONArray array = (JSONArray) response;
                    List<ADItemVoiceBean> voiceArr = null;
                    try {
                        voiceArr = (List<ADItemVoiceBean>) ObjectMaker.convert2List(array, ADItemVoiceBean.class);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    if (voiceArr != null) {
                        //同一份数据时沿用已缓存的列表
                        if(responses!=null&&responses.equals(response)&&voiceArrs!=null&&!voiceArrs.isEmpty()){
                            voiceArr=voiceArrs;
                        }
                        responses = response;
                        voiceArrs = voiceArr;
                        // Items are appended without clearing layout_voice_car; this relies on the
                        // freshly inflated panel starting with an empty list.
                        for (int i = 0; i < voiceArr.size(); i++) {
                            final ADItemVoiceBean model = voiceArr.get(i);
                            View layout_item = View.inflate(context, R.layout.layout_ad_voice_item, null);
                            ImageView head = (ImageView) layout_item.findViewById(R.id.img_head_placer);
                            TextView voice = (TextView) layout_item.findViewById(R.id.txt_voice_item);

                            // Round avatar options: 300 ms delay, memory and disc caching and
                            // RGB_565 bitmaps, rebuilt for each item.
                            DisplayImageOptions roundShapeOption = new DisplayImageOptions.Builder()
                                    .delayBeforeLoading(300)
                                    .cacheInMemory(true)
                                    .displayer(new CircleBitmapDisplayer())
                                    .cacheOnDisc(true)
                                    .bitmapConfig(Bitmap.Config.RGB_565)
                                    .build();

                            String photo = "";
                            if(model!=null&&model.getPhoto()!=null){
                                photo = model.getPhoto();
                                ImageLoaderHelper.getInstance(context).showImage(head,photo ,
                                        roundShapeOption);
                            }


                            // Closed voices show symbols; the index i picks the symbol, so
                            // neighbouring items get different ones.
                            if (isOpenOrClose) {
                                voice.setText(model.getTitle());
                            } else {
                                voice.setText(getTitle(model.getTitle(), i));
                            }

                            // Each item gets a random style. A value of 1 or 2 picks the first or
                            // second set of icon, background and text colour, and any other value
                            // picks the third, so the three always stay matched.
                            int style = RandomUtil.getRandomIn(1, 3);

                            Drawable drawable_right = context.getResources().getDrawable(style == 1 ? R.drawable.img_ad_praise :
                                    (style == 2 ? R.drawable.img_ad_praise2 : R.drawable.img_ad_praise3));
                            drawable_right.setBounds(0, 0, drawable_right.getMinimumWidth(), drawable_right.getMinimumHeight());
                            int background = style == 1 ? R.drawable.shape_ad_voice_background_01 :
                                    (style == 2 ? R.drawable.shape_ad_voice_background_02 : R.drawable.shape_ad_voice_background_03);

                            int color = context.getResources().getColor(style == 1 ? R.color.voice_color_01 :
                                    (style == 2 ? R.color.voice_color_02 : R.color.voice_color_03));

                            voice.setCompoundDrawables(null, null, drawable_right, null);
                            voice.setBackgroundResource(background);
                            voice.setTextColor(color);

                            layout_voice_car.addView(layout_item);


                            //点赞
                            voice.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Liking and the avatar tap use the flag value at render time,
                                    // so they work only on items rendered while voices were open.
                                    if (isOpenOrClose && context != null && model != null) {
                                        InteractionsImpleable mInteractionsImpleable = new CartoonInteractionHelper(context);
                                        PublishVoiceHelper.doCartoonVoicePriase(context, mInteractionsImpleable, model.getId(),
                                                loadmodel.getHeaderNode().getBookList().getComic_id());
                                    }

                                }
                            });

                            head.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (isOpenOrClose && context != null && model != null) {
                                        // Opens the poster's page using the uid from the bean.
                                        AppBeanUtils.startHisPage(context, model.getUid());

                                    }

                                }
                            });

                        }


                        //查看更多

                        if (txt_more_voice != null) {
                            // voiceArr is non-null here, so an empty response is what hides the
                            // more button.
                            if (voiceArr != null && !voiceArr.isEmpty()) {
                                txt_more_voice.setVisibility(View.VISIBLE);
                            } else {
                                txt_more_voice.setVisibility(View.INVISIBLE);
                            }

                        }

                        // 等待布局绘制完成后
                        ViewTreeObserver vto = layout_voice_car.getViewTreeObserver();
                        // Runs before every draw of the list's tree and is not removed here,
                        // keeping the overlay as tall as the list; returning true lets each draw
                        // go ahead.
                        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                            @Override
                            public boolean onPreDraw() {
                                if (layout_voice_car != null && tv_open_voice != null) {
                                    //开启语音
                                    tv_open_voice.getLayoutParams().height = layout_voice_car.getHeight();

                                }
                                return true;
                            }

                        });
                    }


            }
        } catch (Resources.NotFoundException e) {
            // Missing resources are logged; any other failure is dropped silently, leaving
            // whatever items were already added.
            e.printStackTrace();
        }catch (Exception e){

        }


    }
    //让共享的语音数据对应当前章节的缓存
    private static boolean syncVoices(ReadModel loadmodel){
        // Returns true when responses and voiceArrs describe this page. A cached response that
        // differs from the shared one, or a missing parsed list, is reparsed and adopted; no
        // cached response or a parse failure returns false and leaves the shared pair unchanged.
        Object response=loadmodel.getTag(R.id.bean_voices);
        if(response==null)return false;
        if(!response.equals(responses)||voiceArrs==null){
            try {
                voiceArrs=(List<ADItemVoiceBean>) ObjectMaker.convert2List((JSONArray) response, ADItemVoiceBean.class);
                responses=response;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }
    /**
     * 把刚发表的观点添加到语音列表首位
     * */
    public static void processVoicesSimulation(boolean vertical,final StepActivity context,String title,final ReadModel loadmodel,Object response,FlowLayout layout_voice_car,TextView txt_more_voice){
        boolean isOpenOrClose = true;//默认开启
        try {
            isOpenOrClose = JPrefreUtil.getInstance(context).getOpenOrCloseVoice();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Nothing is added while voices are closed, for empty text or without a context; callers
        // reach this only after syncVoices has filled voiceArrs.
        if (!isOpenOrClose||title==null||title.length()==0||context==null ) {//语音关闭或内容为空时不处理
            return;
        }
        // The avatar and uid of the stored active user go onto the new item; with no active user
        // the list is left as it is.
        final UserModel user = UserModelTable.getInstance(context).getActivityUser();//获取最新的用户信息
        if (user == null) {
            return;
        }

            // Same stacked-layout height as processVoices, but the overlay height is not adjusted
            // on this path.
            try {
                //层叠布局设置
                if(!vertical){
                    int img_ad_hei=DemiUitls.dip2px(context,200);
                    int img_ad_heis=DemiUitls.dip2px(context,50);
                    int flow_y=DemiUitls.dip2px(context,155)+DemiUitls.dip2px(context,45);
                    int flow_valid_hei=SystemUtils.getScreenHeight(context)-flow_y-img_ad_hei-DemiUitls.dip2px(context,10)*2-img_ad_heis;
                    int voice_item_hei=DemiUitls.dip2px(context,37);
                    int hei=flow_valid_hei/voice_item_hei*voice_item_hei;
                    layout_voice_car.getLayoutParams().height=hei;
                }
                // Unlike processVoices, the list is cleared first and rebuilt in full from the
                // shared voiceArrs.
                layout_voice_car.removeAllViews();

                 // The shared response is written back to this page's tag so the two stay paired
                 // for the next syncVoices.
                 responses=response;
                loadmodel.setTag(R.id.bean_voices,response);
                    // The id -1 marks this local item; the click handler below skips it, so
                    // tapping the new voice sends no like.
                    ADItemVoiceBean adItemVoiceBean=new ADItemVoiceBean();
                    adItemVoiceBean.setId("-1");
                    adItemVoiceBean.setPhoto(user.getPhoto());
                    adItemVoiceBean.setTitle(title);
                    adItemVoiceBean.setUid(user.getUid());
                    // Prepending changes the shared list itself, so the next render of the same
                    // response, through the reuse in processVoices or the toggles, still shows the
                    // new voice first.
                    voiceArrs.add(0,adItemVoiceBean);//添加到首列


                    if (txt_more_voice != null) {
                        // At least one item now exists, so the more button is shown.
                        txt_more_voice.setVisibility(View.VISIBLE);
                    }

                    for (int i = 0; i < voiceArrs.size(); i++) {
                        final ADItemVoiceBean model = voiceArrs.get(i);
                        View layout_item = View.inflate(context, R.layout.layout_ad_voice_item, null);
                        ImageView head = (ImageView) layout_item.findViewById(R.id.img_head_placer);
                        TextView voice = (TextView) layout_item.findViewById(R.id.txt_voice_item);

                        DisplayImageOptions roundShapeOption = new DisplayImageOptions.Builder()
                                .delayBeforeLoading(300)
                                .cacheInMemory(true)
                                .displayer(new CircleBitmapDisplayer())
                                .cacheOnDisc(true)
                                .bitmapConfig(Bitmap.Config.RGB_565)
                                .build();

                        String photo = "";
                        if (model != null && model.getPhoto() != null) {
                            photo = model.getPhoto();
                            ImageLoaderHelper.getInstance(context).showImage(head, photo,
                                    roundShapeOption);
                        }

                        // Titles appear unmasked because this method returns early while voices
                        // are closed.
                        voice.setText(model.getTitle());


                        int style = RandomUtil.getRandomIn(1, 3);

                        Drawable drawable_right = context.getResources().getDrawable(style == 1 ? R.drawable.img_ad_praise :
                                (style == 2 ? R.drawable.img_ad_praise2 : R.drawable.img_ad_praise3));
                        drawable_right.setBounds(0, 0, drawable_right.getMinimumWidth(), drawable_right.getMinimumHeight());
                        int background = style == 1 ? R.drawable.shape_ad_voice_background_01 :
                                (style == 2 ? R.drawable.shape_ad_voice_background_02 : R.drawable.shape_ad_voice_background_03);

                        int color = context.getResources().getColor(style == 1 ? R.color.voice_color_01 :
                                (style == 2 ? R.color.voice_color_02 : R.color.voice_color_03));

                        voice.setCompoundDrawables(null, null, drawable_right, null);
                        voice.setBackgroundResource(background);
                        voice.setTextColor(color);

                        layout_voice_car.addView(layout_item);

                        voice.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //点赞
                                if (!model.getId().equals("-1")) {
                                    // A fresh interaction helper is created for each like rather
                                    // than reusing the static one.
                                    InteractionsImpleable mInteractionsImpleable = new CartoonInteractionHelper(context);
                                    PublishVoiceHelper.doCartoonVoicePriase(context, mInteractionsImpleable, model.getId(),
                                            loadmodel.getHeaderNode().getBookList().getComic_id());
                                }

                            }
                        });

                    }




            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }catch (Exception e){

            }

    }
    /**
     * 处理从服务器返回的点赞信息 用于切换开启关闭语音状态
     * */
    public static void processVoicesSimulations(boolean vertical,final StepActivity context,final ReadModel loadmodel,Object response,FlowLayout layout_voice_car,TextView txt_more_voice,boolean isOpenOrClose){
        //层叠布局设置
        try {
            if(context==null)return;
            if(!vertical){
                int img_ad_hei=DemiUitls.dip2px(context,200);
                int img_ad_heis=DemiUitls.dip2px(context,50);
                int flow_y=DemiUitls.dip2px(context,155)+DemiUitls.dip2px(context,45);
                int flow_valid_hei=SystemUtils.getScreenHeight(context)-flow_y-img_ad_hei-DemiUitls.dip2px(context,10)*2-img_ad_heis;
                int voice_item_hei=DemiUitls.dip2px(context,37);
                int hei=flow_valid_hei/voice_item_hei*voice_item_hei;
                layout_voice_car.getLayoutParams().height=hei;
            }
            // Rebuilds from the shared voiceArrs with real or masked titles per the passed flag;
            // these items get no click listeners, and the overlay height is not changed here.
            layout_voice_car.removeAllViews();
            responses=response;
            loadmodel.setTag(R.id.bean_voices,response);

            for(int i=0;i<voiceArrs.size();i++){
                final   ADItemVoiceBean model=voiceArrs.get(i);
                View layout_item= View.inflate(context,R.layout.layout_ad_voice_item,null);
                ImageView head=(ImageView)layout_item.findViewById(R.id.img_head_placer);
                TextView voice=(TextView)layout_item.findViewById(R.id.txt_voice_item);

                DisplayImageOptions roundShapeOption = new DisplayImageOptions.Builder()
                        .delayBeforeLoading(300)
                        .cacheInMemory(true)
                        .displayer(new CircleBitmapDisplayer())
                        .cacheOnDisc(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();

                String photo="";
                if(model!=null &&model.getPhoto()!=null){
                    photo=model.getPhoto();
                    ImageLoaderHelper.getInstance(context).showImage(head, photo,
                            roundShapeOption);
                }
                if(isOpenOrClose){
                    voice.setText(model.getTitle());
                }else{
                    voice.setText(getTitle(model.getTitle(),i));
                }

                int style= RandomUtil.getRandomIn(1,3);

                Drawable drawable_right=context.getResources().getDrawable(style==1?R.drawable.img_ad_praise:
                        (style==2?R.drawable.img_ad_praise2:R.drawable.img_ad_praise3));
                drawable_right.setBounds(0,0,drawable_right.getMinimumWidth(),drawable_right.getMinimumHeight());
                int background= style==1?R.drawable.shape_ad_voice_background_01:
                        (style==2?R.drawable.shape_ad_voice_background_02:R.drawable.shape_ad_voice_background_03);

                int color=context.getResources().getColor(style==1?R.color.voice_color_01:
                        (style==2?R.color.voice_color_02:R.color.voice_color_03));

                voice.setCompoundDrawables(null,null,drawable_right,null);
                voice.setBackgroundResource(background);
                voice.setTextColor(color);

                layout_voice_car.addView(layout_item);

            }

            //查看更多

            if(txt_more_voice!=null){
                if(voiceArrs!=null&&!voiceArrs.isEmpty()){
                    txt_more_voice.setVisibility(View.VISIBLE);
                }else{
                    txt_more_voice.setVisibility(View.INVISIBLE);
                }

            }


       } catch (Resources.NotFoundException e) {
           e.printStackTrace();
       }catch (Exception e){

        }

    }
    //关闭语音时用来遮盖观点文字的符号
    static String  s1="☐",  s2="○", s3="△",s4="X";
    /**
     * Masks a title with one symbol per two GB18030 bytes plus one; indexes above 4 wrap modulo 4,
     * and index 4 falls to the default symbol. For "abc" (3 bytes) at index 5: len 3/2+1 = 2, mark
     * 1, result "○○". A null title gives "", an empty one a single symbol.
     */
    private static String getTitle(String title,int mark){
        String ss="";
        int strniglen=stringLength(title);
        int len= strniglen/2+1;
        if(mark>4){
            mark=mark%4;
        }
        if(title!=null&&len>0){
            for(int i=0;len>i;i++){
                if(mark==0){
                    ss+=s1;
                }else if(mark==1){
                    ss+=s2;
                }else if(mark==2){
                    ss+=s3;
                }else if(mark==3){
                    ss+=s4;
                }else{
                    ss+=s1;
                }
            }
        }
        return ss;
    }
    /**
     * Byte length in GB18030, where ASCII takes one byte and common Chinese characters two, so
     * "ab你" counts 4; null, empty or an unsupported encoding gives 0.
     */
    public static int stringLength(String str) {
          int length = 0;
        try{
            if (str != null && !(str.equals(""))) {
                length = str.getBytes("GB18030").length;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
          return length;
    }

    /**
     * 获取启动广告
     * @param context
     * @param callback 有广告时回传广告列表，否则回传"baiduAd"
     */
    /**
     * Launch ad shown in the given views: the ad list fills img_ad_view and corner_sign, then the
     * callback gets the list (or "baiduAd" when there is none).
     */
    public static void generateLanucherAdView(final Context context, final TextView corner_sign, final ImageView img_ad_view, final ValueCallback<Object> callback){
        // Hands a received list to the image-only overload with exposure reporting on, then
        // forwards the same value, list or marker string, to the caller's callback.
        generateLanucherAdView(context, new ValueCallback<Object>() {
            @Override
            public void onReceiveValue(Object bridegeList) {
                if (bridegeList instanceof List) {
                    onAdCallbackInvoke(context, corner_sign, img_ad_view, true, (List<BridgeAdsimp>) bridegeList);
                }
                if (callback != null)
                    callback.onReceiveValue(bridegeList);
            }
        });
    }
    public static void generateLanucherAdView(Context context , final ValueCallback<Object> callback){
        // Requests a 640 by 960 banner; a null result is replaced by the marker string. If the
        // callback throws after getting the list, the catch calls it a second time with the marker
        // string.
        AD4BridgeADProtocol.getBannerAd(context, "10000237", 640, 960, new AD4BridgeADProtocol.OnADGetCallback() {
            @Override
            public void onCallback(Object bridegeList) {
                try {
                    if(bridegeList!=null){
                        if (callback != null)
                            callback.onReceiveValue(bridegeList);
                    }else {
                        if (callback != null)
                            callback.onReceiveValue("baiduAd");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null)
                        callback.onReceiveValue("baiduAd");
                }
            }
        });
    }
    /**
     *获取漫画的广告
     * @param context
     * @param corner_sign
     * @param img_ad
     */
    @Deprecated
    public static void generateCartoonADView(final Context context , final TextView corner_sign, final ImageView img_ad){
        // Sizes the view to the 640:100 ratio first. Passing null for the WebView makes this
        // resolve to the WebView overload, with exposure reporting on.
        AD4BridgeADProtocol.getBannerAd( context, "10000239", 640, 100, new AD4BridgeADProtocol.OnADGetCallback() {
            @Override
            public void onCallback(Object bridegeList) {
                setInstructionAdSize(context, img_ad);
                onAdCallbackInvoke(context, corner_sign, img_ad, null, (List<BridgeAdsimp>)bridegeList);
            }
        });
    }
    /**
     *获取小说的广告
     * @param context
     * @param corner_sign
     * @param img_ad
     */
    @Deprecated
    public static void generateNovelADView(final Context context, final TextView corner_sign, final ImageView img_ad){
        // Same flow as the cartoon variant, with a different slot.
        AD4BridgeADProtocol.getBannerAd( context, "10000240", 640, 100, new AD4BridgeADProtocol.OnADGetCallback() {
            @Override
            public void onCallback(Object bridegeList) {
                setInstructionAdSize(context,img_ad);
                onAdCallbackInvoke(context,corner_sign,img_ad,null,(List<BridgeAdsimp>)bridegeList);
            }
        });
    }
    public static void setInstructionAdSize(Context context,ImageView img_ad){
        int wid=SystemUtils.getScreenWidth(context);
        // Keeps the 640:100 banner ratio at full screen width: width 1080 gives 1080*100/640 =
        // 168.75, truncated to 168; FIT_XY stretches the image to fill that box.
        int hei=(int)((wid*100f)/640f);
        img_ad.getLayoutParams().width=wid;
        img_ad.getLayoutParams().height=hei;
        img_ad.setScaleType(ImageView.ScaleType.FIT_XY);
    }
    public static void setInstructionAdSizes(Context context,WebView wb_ad){
        int wid=SystemUtils.getScreenWidth(context);
        // Same ratio for an HTML ad; a WebView has no scale type to set.
        int hei=(int)((wid*100f)/640f);
        wb_ad.getLayoutParams().width=wid;
        wb_ad.getLayoutParams().height=hei;
    }

    /**
     * 填充系统推广位
     * @param context
     * @param corner_sign
     * @param img_ad_view
     * @param web_ad
     * @param bean
     */
    public static void onRecommandInvoke(final StepActivity context , TextView corner_sign, ImageView img_ad_view, WebView web_ad, final ReadPageRecommandBean bean){
        // A null bean leaves the views untouched. Otherwise the image slot is shown, the web ad
        // hidden when present, and a tap dispatches the recommendation converted to its brief
        // form.
        if(bean!=null){
            img_ad_view.setVisibility(View.VISIBLE);
            if(web_ad!=null)
            web_ad.setVisibility(View.GONE);
            img_ad_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppBeanUtils.dispatchRecommendClick(context, ReadPageRecommandBean.Bean2RecommendBiref(bean));
                }
            });
            ImageLoaderHelper.getInstance(context).showImage(img_ad_view,bean.getCover());

        }

    }
    /**
     * 填充广告内容
     * @param context
     * @param corner_sign
     * @param img_ad_view
     * @param sendExpose
     * @param bridegeList
     */
    public static void onAdCallbackInvoke(final Context context , TextView corner_sign, final ImageView img_ad_view, boolean sendExpose, List<BridgeAdsimp> bridegeList){
        final String url;
        // Only the first ad in the list is shown; a null or empty list hides the image view.
        if(bridegeList!=null&&bridegeList.size()>0){
            final BridgeAdsimp model=bridegeList.get(0);
            url=model.getImpbanner().getIurl();
            model.getImpbanner().getHtmlstring();
            // Click handling is wired only for ADImageView, which supplies the touch-down and
            // touch-up coordinates passed on to the click report.
            if(img_ad_view instanceof ADImageView){
                ADImageView adImageView=(ADImageView)img_ad_view;
                adImageView.setADOnClickLstener(new ADImageView.ADOnClickListener() {
                    @Override
                    public void onClick(View v,float downx, float donwy, float upx, float upy) {
                        //linktype
                        //1 打开H5页面 其他唤起浏览器
                        if(model.getImpbanner().getLnktyp()==1){
                            // Link type 1 opens the link in the in-app H5 page.
                            AppBeanUtils.startH5Page(context, model.getImpbanner().getLink(), context.getString(R.string.ad_adtitle), true, true);
                        }else{
                            try{
                                // Any other link type goes to ACTION_VIEW; when no activity takes
                                // it, the URL is logged as a Crashlytics Answers custom event
                                // instead.
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(model.getImpbanner().getLink()));
                                context.startActivity(intent);
                            }catch(Exception e){
                                Answers.getInstance().logCustom(new CustomEvent("BrowseAdHelper").putCustomAttribute("url",""+Uri.parse(model.getImpbanner().getLink())));
                            }
                        }
                        // The click report goes out once per ad model; later taps still open the
                        // link.
                        if(model.getTag(R.id.bool_clikreport)==null){
                        AD4BridgeADProtocol.sendClickreport(context,model.getImpbanner().getClickreport(),downx,donwy,upx,upy);
                        model.setTag(R.id.bool_clikreport, Boolean.TRUE);
                        }
                    }
                });
            }

            // getURLimage does network I/O, so it runs on the app thread pool and only the view
            // updates return to the UI thread; after a failed download the exposure report and
            // corner sign still follow.
            CApplication.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = getURLimage(url);
                    CApplication.getInstance().runOnUiTread(new Runnable() {
                        @Override
                        public void run() {
                                img_ad_view.setImageBitmap(bitmap);
                                if(sendExpose){
                                    sendBannerExpose(context,bridegeList);
                                }
                                corner_sign.setVisibility(View.VISIBLE);
                        }
                    });
                }
            });
        }else{
            img_ad_view.setVisibility(View.GONE);
        }
    }
    public static void onAdCallbackInvoke(final Context context , TextView corner_sign, final ImageView img_ad_view, final WebView web_ad, boolean sendExpose, List<BridgeAdsimp> bridegeList){
        final String url;
            try{
                // Ads that carry an HTML string take the WebView path and ads without one take the
                // image path; any exception in either path is caught and printed.
                if(bridegeList!=null&&bridegeList.size()>0){
            final BridgeAdsimp model=bridegeList.get(0);
                url=model.getImpbanner().getIurl();
            String urls=model.getImpbanner().getHtmlstring();//获取富文本或者html字符串
            if(urls==null||"".equals(urls)){
            setAdImgView(context,corner_sign,img_ad_view,web_ad,sendExpose,bridegeList,model,url);
            } else {
                setADWebView(context,corner_sign,img_ad_view,web_ad,sendExpose,bridegeList,model,url,urls);

        }
        } else {
            web_ad.setVisibility(View.GONE);
            img_ad_view.setVisibility(View.GONE);
        }
        }catch (Exception e){
        e.printStackTrace();
        }
        }

    private static void setADWebView(final Context context, final TextView corner_sign, final ImageView img_ad_view, final WebView web_ad, final boolean sendExpose, final List<BridgeAdsimp> bridegeList, final BridgeAdsimp model, final String url, String urls) {
        // Only an AdWebView renders HTML; any other WebView falls back to the image path when an
        // image URL exists, and otherwise nothing is shown.
        if(web_ad instanceof AdWebView){
            img_ad_view.setVisibility(View.INVISIBLE);
            web_ad.setVisibility(View.VISIBLE);
            web_ad.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//设置是否可以通过 js 自动开启新的窗口
            web_ad.getSettings().setJavaScriptEnabled(true);//设置是否启用了 JavaScript
            web_ad.setWebViewClient(new WebViewClient());
            web_ad.loadDataWithBaseURL(null,urls,"text/html","utf-8",null);
            // The HTML is loaded with no base URL. This client replaces the plain one set above
            // and intercepts the ad's navigations, returning true so the WebView does not follow
            // the link itself.
            web_ad.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //打开外链
                    //linktype
                    //1 打开H5页面或深度链接 其他唤起浏览器
                    if (model.getImpbanner().getLnktyp() == 1) {
                        // With link type 1, any URL that is not http(s) counts as a deep link and
                        // launches only if some activity resolves it; web links open in the in-app
                        // H5 page.
                        if (isDeepLink(url)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            // BROWSABLE plus clearing component and selector make the intent
                            // resolve only to activities that accept links from a browser, not to
                            // a component the page named.
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            if (deviceCanHandleIntent(context.getApplicationContext(), intent)) {
                                // NEW_TASK with CLEAR_TASK starts the target in its own task and
                                // clears any activities already in that task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                context.startActivity(intent);
                            }
                        } else {
                            AppBeanUtils.startH5Page(context, url, context.getString(R.string.ad_adtitle), true, true);
                        }
                    } else {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            context.startActivity(intent);
                        } catch (Exception e) {
                        }
                    }
                    if (model.getTag(R.id.bool_clikreport) == null) {
                        // WebView links carry no touch coordinates, so zeros are reported.
                        AD4BridgeADProtocol.sendClickreport(context, model.getImpbanner().getClickreport(), 0, 0, 0, 0);
                        model.setTag(R.id.bool_clikreport, Boolean.TRUE);
                    }
                    return true;
                }
            });
            // The banner image is still downloaded into the hidden image view; exposure and the
            // corner sign wait for that download even though the HTML is what is shown.
            CApplication.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = getURLimage(url);
                    CApplication.getInstance().runOnUiTread(new Runnable() {
                        @Override
                        public void run() {
                            img_ad_view.setImageBitmap(bitmap);
                            if(sendExpose){
                                sendBannerExpose(context,bridegeList);
                            }
                            corner_sign.setVisibility(View.VISIBLE);
                        }
                    });
                }
            });

        }else {//无webview支持
            // Without an image URL this fallback shows nothing and sends no exposure.
            if(url!=null&&!"".equals(url)){
                setAdImgView(context, corner_sign, img_ad_view, web_ad, sendExpose, bridegeList, model, url);
            }
        }
    }

    /**
     * 设置广告图
     * @param context
     * @param corner_sign
     * @param img_ad_view
     * @param web_ad
     * @param sendExpose
     * @param bridegeList
     * @param model
     * @param url
     */
    private static void setAdImgView(final Context context, final TextView corner_sign, final ImageView img_ad_view, WebView web_ad, final boolean sendExpose, final List<BridgeAdsimp> bridegeList, final BridgeAdsimp model, final String url) {
        if(img_ad_view instanceof ADImageView){
            // Visibility and the click handler are set only for an ADImageView, but the download
            // below runs for any ImageView.
            web_ad.setVisibility(View.GONE);
            img_ad_view.setVisibility(View.VISIBLE);
            ADImageView adImageView=(ADImageView)img_ad_view;
            adImageView.setADOnClickLstener(new ADImageView.ADOnClickListener() {
                @Override
                public void onClick(View v,float downx, float donwy, float upx, float upy) {
                    //linktype
                    //1 打开深度链接或H5页面 其他唤起浏览器
                    if(model.getImpbanner().getLnktyp()==1){
                        String deepLink=model.getImpbanner().getDeeplink();
                        //判断有没有深度链接
                        if(deepLink!=null&&!"".equals(deepLink)){
                            // A deep link is tried first and falls back to the H5 page with the
                            // regular link when no installed activity can handle it.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
                            if (deviceCanHandleIntent(context.getApplicationContext(), intent)) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                context.startActivity(intent);
                            } else {

                                AppBeanUtils.startH5Page(context, model.getImpbanner().getLink(), context.getString(R.string.ad_adtitle), true, true);
                            }
                        }else{
                            AppBeanUtils.startH5Page(context, model.getImpbanner().getLink(), context.getString(R.string.ad_adtitle), true, true);
                        }
                    }else{
                        try{
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(model.getImpbanner().getLink()));
                            context.startActivity(intent);
                        }catch(Exception e){
                        }
                    }
                    if(model.getTag(R.id.bool_clikreport)==null){
                        AD4BridgeADProtocol.sendClickreport(context,model.getImpbanner().getClickreport(),downx,donwy,upx,upy);
                        model.setTag(R.id.bool_clikreport, Boolean.TRUE);
                    }
                }
            });
        }
        CApplication.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = getURLimage(url);
                CApplication.getInstance().runOnUiTread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed download keeps the view's previous image, unlike the image-only
                        // overload, while the exposure report still goes out.
                        if(bitmap!=null)
                            img_ad_view.setImageBitmap(bitmap);
                        if(sendExpose){
                            sendBannerExpose(context,bridegeList);
                        }
                        corner_sign.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }
    /**
     * 用来获取图片来自网络
     */
    public static Bitmap getURLimage(String url) {
        Bitmap bmp = null;
        try {
            // Opens the URL with a 6-second connect timeout and no HTTP cache; a malformed, empty
            // or null URL or any I/O error yields null.
            URL myurl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) myurl.openConnection();
            conn.setConnectTimeout(6000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.connect();
            InputStream is = conn.getInputStream();

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Full-size decode at 2 bytes per pixel: a 640x960 ad needs 640*960*2 = 1,228,800
            // bytes; running out of memory yields null instead of propagating the error.
            options.inSampleSize = 1;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inInputShareable = true;


            try {
                bmp = BitmapFactory.decodeStream(is, null, options);
            }catch(OutOfMemoryError e){

                e.printStackTrace();
                bmp = null;
            }

            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * 发送banner广告曝光
     * @param context
     * @param bridegeList
     */
    public static void sendBannerExpose(Context context,List<BridgeAdsimp> bridegeList){
        if(bridegeList!=null&&bridegeList.size()>0){
            BridgeAdsimp model=bridegeList.get(0);
            // The impression flag on the first ad stops repeat reports when the same list is shown
            // again.
            if(model.getTag(R.id.bool_imgreport)==null){
            AD4BridgeADProtocol.sendImpreport(context, model.getImpbanner().getImpreport());
                model.setTag(R.id.bool_imgreport,Boolean.TRUE);
            }
        }
    }

    public static void onAdCallbackInvoke(final Context context , TextView corner_sign, final ImageView img_ad_view, WebView web_ad, List<BridgeAdsimp> bridegeList){
        // This overload always reports the impression.
        onAdCallbackInvoke(context, corner_sign, img_ad_view, web_ad, true, bridegeList);
    }


    public static void onNativeAdbackInvoke(final Context context,final ImageView img_ad_view,View item_clickview,TextView title,List<NativeAdsimp> bridegeList){
        // This overload loads the image and reports the impression.
        onNativeAdbackInvoke(true,context, img_ad_view, item_clickview, title, bridegeList);
    }


    public static void onNativeAdbackInvoke(boolean impreport,final Context context,final ImageView img_ad_view,View item_clickview,TextView title,List<NativeAdsimp> bridegeList){
        if(bridegeList!=null&&bridegeList.size()>0){
            NativeAdsimp model=bridegeList.get(0);
            String url="";
            // Takes the first image's URL and the first word's text, each falling back to "" when
            // the list is empty or the value null; an empty URL makes getURLimage return null.
            url=model.getImpnative().getAdslot().getImage().size()>0?model.getImpnative().getAdslot().getImage().get(0).getIrul()!=null?model.getImpnative().getAdslot().getImage().get(0).getIrul():"":"";
            title.setText(model.getImpnative().getAdslot().getWord().size()>0?model.getImpnative().getAdslot().getWord().get(0).getCnt()!=null?model.getImpnative().getAdslot().getWord().get(0).getCnt():"":"");

            // One listener serves both the image and the whole item, so either tap routes and
            // reports the same way.
            View.OnClickListener listener=getNativeClickListener(context, model);
            img_ad_view.setOnClickListener(listener);
                item_clickview.setOnClickListener(listener);

            // With impreport false the image is neither downloaded nor reported, leaving the
            // view's current picture.
            if(impreport) {
                final String s = url;
                CApplication.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap bitmap = getURLimage(s);
                        CApplication.getInstance().runOnUiTread(new Runnable() {
                            @Override
                            public void run() {
                                img_ad_view.setImageBitmap(bitmap);
                                if (model.getTag(R.id.bool_imgreport) == null) {
                                    AD4BridgeADProtocol.sendImpreport(context, model.getImpnative().getImpreport());
                                    model.setTag(R.id.bool_imgreport, Boolean.TRUE);
                                }
                            }
                        });
                    }
                });
            }

        }
    }

    public static View.OnClickListener getNativeClickListener(final Context context,final NativeAdsimp model){
        View.OnClickListener listener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    //linktype
                    //1 打开深度链接或H5页面 其他唤起浏览器
                    if(model.getImpnative().getLnktyp()==1){
                        // Same routing as banner ads: a given deep link when resolvable, else the
                        // H5 page with the link; other link types go to ACTION_VIEW, silently
                        // ignoring a missing handler.
                        String deepLink=model.getImpnative().getDeeplink();
                        //判断有没有深度链接
                        if(deepLink!=null&&!"".equals(deepLink)){
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
                            if (deviceCanHandleIntent(context.getApplicationContext(), intent)) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                context.startActivity(intent);
                            } else {

                                AppBeanUtils.startH5Page(context, model.getImpnative().getLink(), context.getString(R.string.ad_adtitle), true, true);
                            }
                        }else{
                            AppBeanUtils.startH5Page(context, model.getImpnative().getLink(), context.getString(R.string.ad_adtitle), true, true);
                        }
                    }else{
                        try{
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(model.getImpnative().getLink()));
                            context.startActivity(intent);
                        }catch(Exception e){
                        }
                    }
                    if(model.getTag(R.id.bool_clikreport)==null){
                        // Native clicks are reported once per model, with zero coordinates.
                        AD4BridgeADProtocol.sendClickreport(context, model.getImpnative().getClickreport(), 0, 0, 0, 0);
                        model.setTag(R.id.bool_clikreport, Boolean.TRUE);
                    }
            }
        };
        return listener;
    }

    //获取后台设置的推荐位
    public static void getRecommandBeans(final StepActivity activity,final OnGetRecommandBeansCallBack callback){
        // The callback fires only for a JSONArray success; other payloads and failures leave it
        // uncalled, and callback must not be null.
        HttpUrlTypeCartoonProtocol protocol=new HttpUrlTypeCartoonProtocol(activity, URLPathMaker.URL_ENUM.HttpUrlTypeReadRecommand);
        protocol.runProtocol(new JSONBaseProtocol.OnSuccessListener() {
            @Override
            public void onSuccess(Object response) {
                //json 解析
                if(response instanceof JSONArray){
                    List<ReadPageRecommandBean> beans = (List<ReadPageRecommandBean>) ObjectMaker.convert2List((JSONArray) response, ReadPageRecommandBean.class);
                    callback.onCallback(beans);
                }
            }
        }, new JSONBaseProtocol.OnFailedListener() {
            @Override
            public void onFailed(Object response) {
                ;
            }
        });
    }

    /**
     * Receives the parsed recommendation list, only after a successful request.
     */
    public interface OnGetRecommandBeansCallBack {
        void onCallback(List<ReadPageRecommandBean> beans);
    }
    /**
     * True when at least one activity resolves the intent; any exception during the query,
     * including a null context, returns false.
     */
    public static boolean deviceCanHandleIntent(Context context, Intent intent) {
        try {
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
            return !activities.isEmpty();
        } catch (NullPointerException e) {
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isDeepLink(String url) {
        // Anything that is not http: or https:, including null, is treated as a deep link.
        return !isHttpUrl(url);
    }

    public static boolean isHttpUrl(String url) {
        return  url != null && (url.startsWith("http:") || url.startsWith("https:"));
    }
}
