/*
 * Shows one chapter as a centred single-line label whose background and text colour follow the
 * chapter's status flags, and turns clicks into messages for a controller Handler. The constructor
 * stores the chapter, handler, display mode and page type, then styles the view and calls
 * notifydataChanged. notifydataChanged picks the look for the current page type and installs a
 * fresh click listener. In MORE mode the label shows an ellipsis, and a click sends only
 * MSG_WHAT_ONMORE_CLICK. In NORMAL mode a click sends MSG_WHAT_ONNORMAL_CLICK with the chapter in
 * a Bundle under MSG_BUNDLE_KEY_CHAPTER.
 */
package com.drameto.manhua.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.beanv2.ChapterInfo;

public class ChapterTextViewCopy extends TextView {

    private static int NORMAL_RES = R.drawable.selector_img_cartoon_transbac;
    private static int BLUE_RES = R.drawable.shape_rectangle_color_blue_0067be;
    private static int RED_RES = R.drawable.img_cartoon_redbac;
    /**
     * A resource id of 0 makes setBackgroundResource remove the background, so a downloaded
     * chapter on the instruction page ends with no background drawable.
     */
    private static int NOMAL_DOWN_RES = 0;
    private static int RED_DOWN_RES = 0;

    public final static int MSG_WHAT_ONMORE_CLICK = 1;
    public static final int MSG_WHAT_ONNORMAL_CLICK = 2;
    public final static String MSG_BUNDLE_KEY_CHAPTER = "msg_bundle_key_chapter";

    public enum CVSATUS {
        NORMAL,
        MORE
    }

    public enum PAGE_TYPE {
        INSTRUCTION,
        DOWN_CHOSEN,
        DOWNLOAD
    }

    private CVSATUS cvstatus;
    private ChapterInfo chapterinfo;
    private Handler controllerHandler;
    private PAGE_TYPE pageType = PAGE_TYPE.INSTRUCTION;


    public ChapterTextViewCopy(Context context, ChapterInfo chapterinfo, Handler controllerHandler, CVSATUS cvstatus) {
        this(context, chapterinfo,controllerHandler,cvstatus,PAGE_TYPE.INSTRUCTION);
    }

    public ChapterTextViewCopy(Context context, ChapterInfo chapterinfo, Handler controllerHandler, CVSATUS cvstatus,PAGE_TYPE pageType){
        super(context);
        this.chapterinfo = chapterinfo;
        this.controllerHandler = controllerHandler;
        // Mode and page type are both assigned before instanceSelf because notifydataChanged reads
        // them; the four-argument constructor passes INSTRUCTION as the page type.
        setCvstatus(cvstatus);
        this.pageType = pageType;
        instanceSelf();
    }

    private void instanceSelf() {
        setTextColor(getContext().getResources().getColor(R.color.comm_gray_high));
        // getDimension already returns pixels, so the size is applied as COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.txt_size_third));
        setGravity(Gravity.CENTER);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        notifydataChanged();
    }
    public ChapterInfo getChapterinfo() {
        return chapterinfo;
    }

    /**
     * Only swaps the chapter; the label keeps its old text, background and listener until
     * notifydataChanged runs, which reloadData does in the same call.
     */
    public void setChapterinfo(ChapterInfo chapterinfo) {
        this.chapterinfo = chapterinfo;
    }

    public void reloadData(ChapterInfo chapterinfo) {
        this.chapterinfo = chapterinfo;
        notifydataChanged();
    }

    public void notifydataChanged() {
        if(getCvstatus() == CVSATUS.NORMAL) {
            setBackgroundResource(NORMAL_RES);
            if (pageType == PAGE_TYPE.INSTRUCTION) {
                // The three checks run in order and each later match overwrites the background: a
                // chapter both downloaded and previously read goes NORMAL_RES, NOMAL_DOWN_RES,
                // RED_RES and ends on RED_DOWN_RES, while one that is only read ends on RED_RES.
                if (chapterinfo.isStatus(ChapterInfo.ChapterStatus.DOWNLOADED)) {
                    setBackgroundResource(NOMAL_DOWN_RES);
                }

                if (chapterinfo.isStatus(ChapterInfo.ChapterStatus.PREVIOUSREAD)) {
                    setBackgroundResource(RED_RES);
                }

                if (chapterinfo.isStatus(ChapterInfo.ChapterStatus.DOWNLOADED) && chapterinfo.isStatus(ChapterInfo.ChapterStatus.PREVIOUSREAD)) {
                    setBackgroundResource(RED_DOWN_RES);
                }
            }
            else if(pageType == PAGE_TYPE.DOWN_CHOSEN){
                // Both branches set a colour, so a reused view does not keep the dimmer colour
                // from an earlier downloaded chapter.
                if (chapterinfo.isStatus(ChapterInfo.ChapterStatus.DOWNLOADED)) {
                    setTextColor(getResources().getColor(R.color.comm_gray_lower));
                }else {
                    setTextColor(getResources().getColor(R.color.comm_gray_high));
                }
                if(chapterinfo.isStatus(ChapterInfo.ChapterStatus.LOCKED)) {
                    setBackgroundResource(BLUE_RES);
                }
                else {
                    setBackgroundResource(NORMAL_RES);
                }
            }
            else if(pageType == PAGE_TYPE.DOWNLOAD){
                // This page sets no text colour, so the one from instanceSelf or from an earlier
                // call stays in place.
                if(chapterinfo.isStatus(ChapterInfo.ChapterStatus.LOCKED)) {
                    setBackgroundResource(BLUE_RES);
                }
                else {
                    setBackgroundResource(NORMAL_RES);
                }
            }
            setText(chapterinfo == null ? "" : chapterinfo.getChapter_title());
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Message msg = Message.obtain();
                    msg.what = MSG_WHAT_ONNORMAL_CLICK;
                    Bundle b = new Bundle();
                    // chapterinfo is read from the field when the click happens, so a later
                    // reloadData changes which chapter is sent.
                    b.putParcelable(MSG_BUNDLE_KEY_CHAPTER,chapterinfo);
                    msg.setData(b);
                    controllerHandler.sendMessage(msg);
                }
            });
        }
        else if(getCvstatus() == CVSATUS.MORE){
            setBackgroundResource(NORMAL_RES);
            setText("...");
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    controllerHandler.sendEmptyMessage(MSG_WHAT_ONMORE_CLICK);
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each draw paints the launcher bitmap at the top-left corner over the text; the cast
        // throws ClassCastException if that drawable is not a BitmapDrawable.
        BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_launcher);
        Bitmap b = bd.getBitmap();
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

        canvas.drawBitmap(b, 0, 0, p);

    }

    public CVSATUS getCvstatus() {
        return cvstatus;
    }

    /**
     * Changing the mode does not refresh the label; notifydataChanged must be called afterwards.
     */
    public void setCvstatus(CVSATUS cvstatus) {
        this.cvstatus = cvstatus;
    }
}
