/*
 * Static helpers shared by screens. They cover four areas: praising a comment with a local dedup
 * record, wiring protocol callbacks so a pull-to-refresh view always stops spinning, gating
 * downloads on the network type, and showing a back-to-top button and a one-time guide overlay.
 * The download path runs from publicOnDownOpration into publicCheckDownLoadStatusAndOpration. From
 * there it runs through WebConnectionDetector and back to the caller's listener, or through a
 * confirm dialog first. Praise state is kept in LocalCookieTable under cookie type 2, with keys
 * built by getCommentPriaseKey.
 */
package com.drameto.manhua.beanv2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.appprotocol.DMBaseProtocol;
import com.drameto.manhua.appprotocol.HttpUrlTypeUserCenterProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.apputils.AlertManager;
import com.drameto.manhua.apputils.JPrefreUtil;
import com.drameto.manhua.apputils.UIShowJPrefreUtil;
import com.drameto.manhua.apputils.UserHelper;
import com.drameto.manhua.apputils.WebConnectionDetector;
import com.drameto.manhua.base.pull.PullToRefreshBase;
import com.drameto.manhua.base.pull.ScrollListenScrollView;
import com.drameto.manhua.bean.DownLoadWrapper;
import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.dbabst.db.DownLoadWrapperTable;
import com.drameto.manhua.dbabst.db.LocalCookieTable;
import com.drameto.manhua.novel.NovelJPrefreUtil;
import com.drameto.manhua.protocolbase.CACHEOPR;
import com.drameto.manhua.protocolbase.Connectivity;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;

import java.util.ArrayList;
import java.util.List;

public final class AppBeanFunctionUtils {


    /**
     * If this comment is already recorded as praised, only a hint is shown and the listener is not
     * called. Otherwise the request is sent, and the local record is written only on success, so a
     * failed praise can be retried. version 1 selects the "1" key prefix; any other value selects
     * "2".
     */
    public static void commentPriase(final Activity activity,
                                     DMBaseProtocol protocol,
                                     final int version, final String comment_type,
                                     String work_id,
                                     final String comment_id,
                                     final OnOprationCompleListener listener) {
        if (commentPriaseIsCached(activity, version == 1, comment_type, comment_id)) {
            AlertManager.getInstance().showHint(activity, AlertManager.HintType.HT_SUCCESS, activity.getString(R.string.comment_comment_priased));
        } else {
            Bundle extParam = new Bundle();
            // Concatenation turns a null comment_type into the text "null" instead of a null
            // entry.
            extParam.putString("type", comment_type + "");
            extParam.putString("obj_id", work_id);
            extParam.putString("comment_id", comment_id);
            protocol.runProtocol(null, extParam, new JSONBaseProtocol.OnSuccessListener() {
                @Override
                public void onSuccess(Object response) {
                    // The record is written before the listener runs, so a listener that checks
                    // commentPriaseIsCached already sees true.
                    commentPriaseCacheAction(activity, version == 1, comment_type, comment_id);
                    if (listener != null) {
                        listener.onSuccess(response);
                    }
                }
            }, new JSONBaseProtocol.OnFailedListener() {
                @Override
                public void onFailed(Object response) {
                    if (listener != null) {
                        listener.onFailed(response);
                    }
                }
            });
        }
    }

    /**
     * Stores a type-2 cookie whose value is "1". Only the cookie's presence is checked later, so
     * the value itself is not read back.
     */
    public static void commentPriaseCacheAction(Context context, boolean elder_comment, String comment_type, String comment_id) {
        LocalCookie model = new LocalCookie();
        model.setType(2);
        model.setKey(getCommentPriaseKey(elder_comment, comment_type, comment_id));
        model.setValue("1");
        LocalCookieTable.getInstance(context).add(model);
    }

    /**
     * True when a type-2 cookie exists under the same key that commentPriaseCacheAction writes.
     */
    public static boolean commentPriaseIsCached(Context context, boolean elder_comment, String comment_type, String comment_id) {
        String key = getCommentPriaseKey(elder_comment, comment_type, comment_id);
        LocalCookie model = LocalCookieTable.getInstance(context).getModelByTypeKey(2, key);
        return (model != null);
    }

    /**
     * Example: elder_comment true, comment_type "3", comment_id "42" gives "1_3_42"; with
     * elder_comment false it gives "2_3_42".
     */
    private static String getCommentPriaseKey(boolean elder_comment, String comment_type, String comment_id) {
        return (elder_comment ? "1" : "2") + "_" + comment_type + "_" + comment_id;
    }

    /**
     * Same as the four-argument form with no completion listener.
     */
    public static void setCommentRequestException(final Context context, DMBaseProtocol protocol, final PullToRefreshBase<?> v) {
        setCommentRequestException(context, protocol, v, null);
    }

    public static void setCommentRequestException(final Context context,
                                                  DMBaseProtocol protocol,
                                                  final PullToRefreshBase<?> v,
                                                  final OnLoadCompleteListener listener) {
        // Defaults to ending the pull refresh when the request finishes.
        setCommentRequestException(true, context, protocol, v, listener);
    }

    /**
     * Replaces four callbacks on the protocol, so call it before the request runs. Each path ends
     * the pull refresh and calls listener.onFinish, so the refresh view is not left spinning. The
     * finish path is the exception: there the refresh is ended only when close_pull_on_finish is
     * true. Only the invalid-network and failed paths show a hint; the error path ends the refresh
     * silently.
     */
    public static void setCommentRequestException(final boolean close_pull_on_finish,
                                                  final Context context,
                                                  DMBaseProtocol protocol,
                                                  final PullToRefreshBase<?> v,
                                                  final OnLoadCompleteListener listener) {

        protocol.setOnConnectInvListener(new JSONBaseProtocol.OnConnectInvListener() {
            @Override
            public void onInvalid(Connectivity.NetType type) {
                if (context != null) {
                    AlertManager.getInstance().showHint(context, AlertManager.HintType.HT_FAILED, context.getString(R.string.txt_net_invalid));
                }
                if (v != null) {
                    v.onRefreshComplete();
                }
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });


        protocol.setOnFailedListener(new JSONBaseProtocol.OnFailedListener() {
            @Override
            public void onFailed(Object response) {
                if (context != null) {
                    AlertManager.getInstance().showHint(context, AlertManager.HintType.HT_FAILED, context.getString(R.string.reuqest_data_failed));
                }
                if (v != null) {
                    v.onRefreshComplete();
                }
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });


        protocol.setOnRequestFinishListener(new JSONBaseProtocol.OnRequestFinishListener() {
            @Override
            public void onFinish() {
                // With close_pull_on_finish false, the caller must end the refresh itself after a
                // normal finish.
                if (v != null && close_pull_on_finish) {
                    v.onRefreshComplete();
                }
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });


        protocol.setOnRequestErrorListener(new JSONBaseProtocol.OnRequestErrorListener() {
            @Override
            public void onError(Object response) {
                if (v != null) {
                    v.onRefreshComplete();
                }
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
    }


    /**
     * No refresh view and no listener, so only the hints and protocol state are affected.
     */
    public static void setCommentRequestException(final Context context, DMBaseProtocol protocol) {
        setCommentRequestException(context, protocol, null);
    }

    /**
     * PAIR is chosen only on a first load (more false) with null or empty data. Loading more, or
     * already holding any data, gives NONE. Example: more false with 0 items gives PAIR; more
     * false with 5 items gives NONE.
     */
    public static CACHEOPR getPullRefreshCacheOpr(boolean more, List<?> data) {
        return (more || (data != null && data.size() != 0)) ? CACHEOPR.NONE : CACHEOPR.PAIR;
    }

    /**
     * Joins the tag names, each followed by a space, so the result keeps a trailing space.
     * Example: tags "a" and "b" give "a b ". A null list gives "" and an empty list also gives "".
     */
    public static String tyeps2Str(ArrayList<CartoonDescription.Type> infos) {
        StringBuilder builder = new StringBuilder();
        return (infos == null) ? "" : searchFunction(infos, builder);
    }

    private static String searchFunction(ArrayList<CartoonDescription.Type> infos, StringBuilder builder) {
        for (int i = 0; i < infos.size(); i++) {
            builder.append(infos.get(i).getTag_name()).append(" ");
        }
        return builder.toString();
    }

    public static void refreshClassifyTextView(Context context, TextView v, boolean inuse) {
        Drawable down_triangle_blue = context.getResources().getDrawable(R.drawable.img_triangle_down_blue);
        Drawable down_triangle_gray = context.getResources().getDrawable(R.drawable.img_triangle_down_gray);
        // setCompoundDrawables draws using the drawable's bounds, so the bounds are set to each
        // image's minimum size first.
        down_triangle_blue.setBounds(0, 0, down_triangle_blue.getMinimumWidth(), down_triangle_blue.getMinimumHeight());
        down_triangle_gray.setBounds(0, 0, down_triangle_gray.getMinimumWidth(), down_triangle_gray.getMinimumHeight());

        // In use shows the blue text and blue arrow; otherwise the gray text and gray arrow, with
        // the arrow on the right.
        if (inuse) {
            v.setTextColor(context.getResources().getColor(R.color.comm_blue_high));
            v.setCompoundDrawables(null, null, down_triangle_blue, null);
        } else {
            v.setTextColor(context.getResources().getColor(R.color.comm_gray_mid));
            v.setCompoundDrawables(null, null, down_triangle_gray, null);
        }
    }

    /**
     * Runs only for a signed-in user, sending the uid, "mh" for type 0 or "xs" for any other type,
     * and the work id. The result is only logged on success and ignored on failure, and nothing
     * happens for an offline user.
     */
    public static void refreshWorkReadStatus(final Activity activity, final String work_id, final int type) {
        UserHelper.checkIfUserOnLine(activity, new UserHelper.OnCheckUserListener() {
            @Override
            public void onUserOnline(UserModel user) {
                HttpUrlTypeUserCenterProtocol centerProtocol = new HttpUrlTypeUserCenterProtocol(activity, URLPathMaker.URL_ENUM.HttpUrlTypeUserCenterRefreshRead);
                Bundle info = new Bundle();
                info.putString("uid", user.getUid());
                info.putString("type", type == 0 ? "mh" : "xs");
                info.putString("obj_id", work_id);
                centerProtocol.runProtocol(null, info, new JSONBaseProtocol.OnSuccessListener() {
                    @Override
                    public void onSuccess(Object response) {
                        Log.d("devtrace", "refresh read status success ful ");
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
     * Decides nothing itself: Wi-Fi goes straight to the Wi-Fi listener, and no connection shows a
     * failure hint with no callback. Mobile reports two flags to the mobile listener.
     */
    public static void publicCheckDownLoadStatusAndOpration(final Activity activity, final DownLoadWrapper wrapper,
                                                            final OnWifiAvaliableListener onWifiAvaliableListener,
                                                            final OnMobileAvaliableListener mobileAvaliableListener) {
        WebConnectionDetector.detectWeb(activity, new WebConnectionDetector.WebConnectionListener() {
            @Override
            public void onWifiConnectionAvaliable(Bundle bundle) {
                if (onWifiAvaliableListener != null) {
                    onWifiAvaliableListener.onWifiConnect();
                }
            }

            @Override
            public void onNoAvaliableConnection(Bundle bundle) {
                AlertManager.getInstance().showHint(activity, AlertManager.HintType.HT_FAILED,
                        activity.getString(R.string.download_no_net_connnection));
            }

            @Override
            public void onMobileConnectionAvaliable(Bundle bundle) {
                boolean system_allow;
                // Type 0 reads the mobile-download setting from JPrefreUtil; any other type reads
                // "int_mobile_down" from the novel preferences, which defaults to 0 (not allowed).
                if (wrapper.getType() == 0) {
                    system_allow = JPrefreUtil.getInstance(activity).getMobileDownLoad() == 1;
                } else {
                    system_allow = NovelJPrefreUtil.getInstance(activity).getIntValue("int_mobile_down", 0) == 1;
                }

                if (mobileAvaliableListener != null) {
                    // The first flag is the per-item allow-3G mark on the wrapper; the second is
                    // the user's global setting.
                    mobileAvaliableListener.onMobileConnect(wrapper.getAllow_3g() == 1,system_allow);
                }
            }
        });
    }


    /**
     * The confirm text sits on the negative button and runs the caller's listener. The cancel text
     * sits on the positive button and only dismisses the dialog.
     */
    public static void publicShowCheckDownLoadStatusAndOpAlertDialog(Context context,
                                                                     DialogInterface.OnClickListener confirm)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.download_mobile_force_downwarning_title))
                .setMessage(context.getString(R.string.download_mobile_force_downwarning_desc))
                .setNegativeButton(context.getString(R.string.txt_confirm), confirm)
                .setPositiveButton(context.getString(R.string.txt_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.show();
    }


    /**
     * Starts the download operation right away on Wi-Fi. On mobile it starts right away if either
     * the item or the global setting allows mobile download. Otherwise it asks first, and with no
     * connection it never starts.
     */
    public static void publicOnDownOpration(final Activity activity,
                                            final OnDownOprationOccurListener listener,
                                            final DownLoadWrapper model)
    {
        publicCheckDownLoadStatusAndOpration(activity, model, new OnWifiAvaliableListener() {
            @Override
            public void onWifiConnect() {
                if (listener != null) {
                    listener.onDownOpration(model);
                }
            }
        }, new OnMobileAvaliableListener() {
            @Override
            public void onMobileConnect(boolean no_use_double_check, boolean system_3g) {
                // Example: item flag false and global setting false show the dialog; either one
                // true skips the dialog.
                if ((!system_3g && !no_use_double_check)) {
                    publicShowCheckDownLoadStatusAndOpAlertDialog(activity, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Marks the item as allowed on mobile before starting, so later checks
                            // for it skip the dialog.
                            DownLoadWrapperTable.getInstance(activity).publicOpenAllAllow3GFlag(model);
                            if (listener != null) {
                                listener.onDownOpration(model);
                            }
                        }
                    });
                } else {
                    if (listener != null) {
                        listener.onDownOpration(model);
                    }
                }

            }
        });

    }

    public static void noMoreDataHint(Context context) {
        AlertManager.getInstance().showHint(context, AlertManager.HintType.HT_FAILED, context.getResources().getString(R.string.reuqest_no_more_data));
    }

    /**
     * The view is shown once the scroll offset passes 2000 and hidden below 2000, while exactly
     * 2000 leaves it as it is. The visibility checks avoid repeated setVisibility calls, and
     * INVISIBLE keeps the view's layout space.
     */
    public static void onTopAbleScrollViewSCroll(int margin_top, View toShowView) {
        if (margin_top > 2000 && toShowView.getVisibility() != View.VISIBLE) {
            toShowView.setVisibility(View.VISIBLE);
        } else if (margin_top < 2000 && toShowView.getVisibility() == View.VISIBLE) {
            toShowView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Wires the scroll rule to the view and makes a tap on it scroll smoothly back to the top.
     */
    public static void addScrollViewScorllListener(final ScrollListenScrollView scrollListenScrollView, final View toShowView) {
        scrollListenScrollView.setScrollViewListener(new ScrollListenScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
                onTopAbleScrollViewSCroll(y, toShowView);
            }
        });

        toShowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollListenScrollView.smoothScrollTo(0, 0);
            }
        });
    }

    /**
     * setOnScrollListener holds a single listener, so this replaces any scroll listener already on
     * the list.
     */
    public static void addAbsListViewScrollListener(final AbsListView scrollView, final View toShowView) {
        scrollView.setOnScrollListener(getTopAbleScrollListener(scrollView, toShowView));
        setTopViewListener(scrollView, toShowView);
    }

    public static void setTopViewListener(final AbsListView scrollView, final View toShowView) {
        toShowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On API 11 and up the list scrolls to the first item with a 100 ms duration;
                // older versions use smoothScrollToPosition(0).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    onApiLevelHighScroll(scrollView);
                } else {
                    scrollView.smoothScrollToPosition(0);
                }
            }
        });
    }

    @TargetApi(11)
    private static void onApiLevelHighScroll(AbsListView scrollView) {
        scrollView.smoothScrollToPositionFromTop(0, 0, 100);
    }

    public static AbsListView.OnScrollListener getTopAbleScrollListener(final AbsListView scrollView, final View toShowView) {
        AbsListView.OnScrollListener listener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                checkAbleScrollListener(view, firstVisibleItem, visibleItemCount, totalItemCount, toShowView);
            }
        };
        return listener;
    }

    /**
     * Shows the view once the first visible index exceeds the number of visible rows, which means
     * more than one screenful has been scrolled past. Example: 10 visible rows with first index 12
     * shows it, first index 5 hides it, and first index 10 leaves it unchanged.
     */
    public static void checkAbleScrollListener(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, View toShowView) {
        if (firstVisibleItem > visibleItemCount && toShowView.getVisibility() != View.VISIBLE) {
            toShowView.setVisibility(View.VISIBLE);
        } else if (firstVisibleItem < visibleItemCount && toShowView.getVisibility() == View.VISIBLE) {
            toShowView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same as the full form with no extra click action.
     */
    public static void addGuideMaskLayer(Activity activity, final RelativeLayout layout_to_add, List<Integer[]> details, final String config_key) {
        addGuideMaskLayer(activity,layout_to_add,details,config_key,null);
    }

    /**
     * Covers layout_to_add with a full-size translucent layer and places one image per details
     * entry. Each entry is read as [0] horizontal margin, [1] vertical margin, [2] image resource
     * and [3] corner mode. Every entry needs four non-null values, or indexing or unboxing throws.
     */
    public static void addGuideMaskLayer(final Activity activity,
                                         final RelativeLayout layout_to_add,
                                         List<Integer[]> details,
                                         final String config_key,
                                         final View.OnClickListener extraClickListener)
    {
        final RelativeLayout mask_layout = new RelativeLayout(activity);
        mask_layout.setBackgroundColor(activity.getResources().getColor(R.color.common_half2_transparent));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout_to_add.addView(mask_layout,params);

        if(details != null)
        {
            for(int i=0;i<details.size();i++)
            {
                ImageView imageView = new ImageView(activity);
                imageView.setImageResource(details.get(i)[2]);
                RelativeLayout.LayoutParams img_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Modes are 0 top-left, 1 top-right, 2 bottom-left and 3 bottom-right. Any other
                // value sets no rule and no margins, so the image sits at the top-left with no
                // offset. Example: {20, 40, res, 1} aligns right with a 20 right margin and a 40
                // top margin.
                switch (details.get(i)[3])
                {
                    case 0:
                        img_params.leftMargin = details.get(i)[0];
                        img_params.topMargin = details.get(i)[1];
                        break;
                    case 1:
                        img_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        img_params.rightMargin = details.get(i)[0];
                        img_params.topMargin = details.get(i)[1];
                        break;
                    case 2:
                        img_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        img_params.leftMargin = details.get(i)[0];
                        img_params.bottomMargin = details.get(i)[1];
                        break;
                    case 3:
                        img_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        img_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        img_params.rightMargin = details.get(i)[0];
                        img_params.bottomMargin = details.get(i)[1];
                        break;
                }
                mask_layout.addView(imageView,img_params);
            }
        }

        // One tap anywhere on the overlay removes it and sets config_key to true in the UI
        // preferences, which callers can check to skip the guide next time. The extra listener
        // then runs with the overlay as its view.
        mask_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_to_add.removeView(mask_layout);
                UIShowJPrefreUtil.getInstance(activity).setBooleanValue(config_key,true);
                if(extraClickListener != null)
                {
                    extraClickListener.onClick(v);
                }
            }
        });

    }

    /**
     * Called when a request ends, whether it succeeded, failed, errored or found no network.
     */
    public interface OnLoadCompleteListener {
        void onFinish();
    }

    public interface OnOprationCompleListener {
        void onSuccess(Object response);

        void onFailed(Object response);
    }

    public interface OnWifiAvaliableListener {
        void onWifiConnect();
    }

    /**
     * The first value is the item's own allow-3G mark and the second is the global setting; the
     * dialog is shown only when both are false.
     */
    public interface OnMobileAvaliableListener {
        void onMobileConnect(boolean allow_3g, boolean system_3g);
    }


    public interface OnDownOprationOccurListener {
        void onDownOpration(DownLoadWrapper wrapper);
    }
}
