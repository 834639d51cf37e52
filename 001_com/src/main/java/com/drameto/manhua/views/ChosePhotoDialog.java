/*
 * Wraps a bottom-anchored dialog that lets the user import an image from the gallery or take a new
 * photo, then starts the matching activity for a result on the given Activity. The constructor
 * builds the dialog and its content, looks up the buttons and binds one shared click listener, so
 * showDialog can be called afterwards. The tag chooses which of three request-code pairs is used,
 * so the caller can tell email, phone and general requests apart when results come back. Showing
 * and hiding both run a slide-plus-fade animation on the summery_layout view, and the dialog is
 * dismissed only when the slide-out finishes.
 */
package com.drameto.manhua.views;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.base.ApplicationData;

import java.io.File;

public class ChosePhotoDialog{
	
    public static final int DEFALUT_WIDTH = 480;
    public static final int DEFALUT_HEIGHT = 480;
    public static final int RCODE_FROM_CAMERA = 100;
    public static final int RCODE_FROM_ALBUME = 101;
    public static final int EMAIL_RCODE_FROM_CAMERA = 102;//邮件
    public static final int EMAIL_RCODE_FROM_ALBUME = 103;
    public static final int PHONE_RCODE_FROM_CAMERA = 104;//手机
    public static final int PHONE_RCODE_FROM_ALBUME = 105;
    
    /**
     * Joined to ApplicationData.getPicDir() by plain string concatenation, so that directory
     * string needs a trailing separator for the file to land inside it.
     */
    public static final String TEMP_IMG = "tmp.jpg";
    private BaseDialog actionDialog;

    private TextView mBtnCancel;
    private TextView mBtnImport;
    private TextView mBtnTakePhoto;

    private Activity context;
    private File sdcardTempFile;

    private int getPicWidth;
    private int getPicHeight;
	
    /**
     * Compared with TAG_EMAIL and TAG_PHONE; any other value, null included, selects
     * RCODE_FROM_CAMERA or RCODE_FROM_ALBUME.
     */
    private String tag;
	//邮件和手机
	private String TAG_EMAIL = "email";
	private String TAG_PHONE = "phone";
    /**
     * 构造函数
     * 
     * @param context 上下文,从调用此构造器的类传递this
     * 
     * */
    public ChosePhotoDialog(Activity context, boolean hasdel, String tag) {
        this.context = context;
		this.tag = tag;
        init();
        initView();
        setListener();
    }

    private void init() {
        sdcardTempFile = new File(ApplicationData.getPicDir() + TEMP_IMG);
        actionDialog = new BaseDialog(context, R.style.half_transbac);
        actionDialog.getWindow().setGravity(Gravity.BOTTOM);
        actionDialog.setOnKeyDownListener(new BaseDialog.onKeyDownListner() {

            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                boolean bRet = false;
                // Back is consumed and routed through dismissDia so the slide-out plays; any other
                // key returns false and is left to the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissDia();
                    bRet = true;
                }
                return bRet;
            }
        });
        actionDialog.setContentView(R.layout.dialogue_select_photo);
    }

    public void showDialog() {
        startAnim();
        actionDialog.show();
    }

    /**
     * 传出图片宽和高
     */
    public void showDialog(int width, int height) {
        startAnim();
        actionDialog.show();

        getPicWidth = width;
        getPicHeight = height;
    }

    private void initView() {
        mBtnCancel = (TextView) actionDialog.findViewById(R.id.btn_cancel);
        mBtnImport = (TextView) actionDialog.findViewById(R.id.btn_import);
        mBtnTakePhoto = (TextView) actionDialog.findViewById(R.id.btn_take_photo);
    }

    private void setListener() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    // The others view and the cancel button share this branch and only close the
                    // dialog.
                    case R.id.others:
                    case R.id.btn_cancel:
                        dismissDia();
                        break;
                    case R.id.btn_import:
                        // Removes any file left at the temp path by an earlier pick or capture
                        // before a new one starts.
                        deleteCacheFile();
                        Intent picIntent = new Intent(Intent.ACTION_PICK, null);
                        picIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        // Example: tag "phone" starts the gallery with PHONE_RCODE_FROM_ALBUME
                        // (105), so the Activity's result callback sees 105.
                        if (TAG_EMAIL.equals(tag)) {
                        	context.startActivityForResult(picIntent, EMAIL_RCODE_FROM_ALBUME);
						}else if (TAG_PHONE.equals(tag)) {
							context.startActivityForResult(picIntent, PHONE_RCODE_FROM_ALBUME);
						} else {
							context.startActivityForResult(picIntent, RCODE_FROM_ALBUME);
						}
                        // The dialog closes as soon as the other activity is launched; the result
                        // arrives on the Activity, not here.
                        dismissDia();
                        break;
                    case R.id.btn_take_photo:
                        deleteCacheFile();
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // EXTRA_OUTPUT asks the camera app to write the full image to the temp
                        // file, so the caller reads the photo from that path.
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sdcardTempFile));
                        if (TAG_EMAIL.equals(tag)) {
                        	context.startActivityForResult(cameraIntent, EMAIL_RCODE_FROM_CAMERA);
						}else if (TAG_PHONE.equals(tag)) {
							context.startActivityForResult(cameraIntent, PHONE_RCODE_FROM_CAMERA);
						} else {
							context.startActivityForResult(cameraIntent, RCODE_FROM_CAMERA);
						}
                        dismissDia();
                        break;
                }
            }
        };

        actionDialog.findViewById(R.id.others).setOnClickListener(onClickListener);
        mBtnCancel.setOnClickListener(onClickListener);
        mBtnImport.setOnClickListener(onClickListener);
        mBtnTakePhoto.setOnClickListener(onClickListener);
    }

    private void deleteCacheFile() {
        if (sdcardTempFile.exists()) {
            sdcardTempFile.delete();
        }
    }

    private void startAnim() {
        // Window animations are set before show so they take effect for this showing; the set
        // shares one interpolator between the resource slide and a 500 ms fade-in.
        actionDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        Animation startAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(startAnimation);
        animationSet.addAnimation(alphaAnimation);
        actionDialog.findViewById(R.id.summery_layout).startAnimation(animationSet);

    }

    private void dismissDia() {
        Animation startAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(500);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(startAnimation);
        animationSet.addAnimation(alphaAnimation);
        actionDialog.findViewById(R.id.summery_layout).startAnimation(animationSet);

        // The listener is attached in the same UI-thread call that starts the animation, before it
        // can finish, so onAnimationEnd still fires and dismisses the dialog once the slide ends.
        startAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                actionDialog.dismiss();
            }
        });
    }
}
