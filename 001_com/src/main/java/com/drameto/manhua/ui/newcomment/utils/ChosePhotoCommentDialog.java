/*
 * Shows a bottom-anchored dialog offering to take a new photo with the camera or pick one from the
 * gallery, each started through startActivityForResult on the host Activity. The constructor
 * builds the dialog, looks up its buttons, then wires listeners, in that order, because views can
 * only be found once the content view is set and listeners need those views. Showing and hiding
 * both animate the summery_layout view, and hiding defers the real dismiss until the slide-out
 * ends. The camera path records the target file path in a static field of PushCommentActivity
 * before launching the camera.
 */
package com.drameto.manhua.ui.newcomment.utils;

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
import com.drameto.manhua.ui.newcomment.activity.PushCommentActivity;
import com.drameto.manhua.views.BaseDialog;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;

public class ChosePhotoCommentDialog {

    private Activity context;
    private BaseDialog actionDialog;
    private TextView mBtnCancel, mBtnImport, mBtnTakePhoto;

    /**
     * Order matters: init sets the content view that initView searches, and setListener
     * dereferences the buttons initView found, so reordering gives null views.
     */
    public ChosePhotoCommentDialog(Activity context) {
        this.context = context;
        init();
        initView();
        setListener();
    }
    private void init() {
        actionDialog = new BaseDialog(context, R.style.half_transbac);
        actionDialog.getWindow().setGravity(Gravity.BOTTOM);
        // Back is routed through dismissDia so the exit animation plays; returning true consumes
        // the key so the dialog's default back handling does not close it at once.
        actionDialog.setOnKeyDownListener(new BaseDialog.onKeyDownListner() {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {


                    dismissDia();
                    return true;
                }
                return false;
            }
        });
        actionDialog.setContentView(R.layout.dialogue_select_photo);

    }

    public void showDialog() {
        startAnim();
        actionDialog.show();
    }

    public void showDialog(int x, int y) {
        startAnim();
        actionDialog.show();
    }


    private void initView() {
        mBtnCancel = (TextView) actionDialog.findViewById(R.id.btn_cancel);
        mBtnImport = (TextView) actionDialog.findViewById(R.id.btn_import);
        mBtnTakePhoto = (TextView) actionDialog.findViewById(R.id.btn_take_photo);

    }


    private void setListener() {
        actionDialog.findViewById(R.id.others).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDia();
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDia();
            }
        });
        mBtnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is a 14-digit timestamp down to the second, so two shots taken in the
                // same second map to the same file.
                SimpleDateFormat sDateFormat = new SimpleDateFormat(
                        "yyyyMMddHHmmss");
                Date curDate = new Date(System.currentTimeMillis());
                String date = sDateFormat.format(curDate);
                File outputImage = new File(
                        ApplicationData.getPicDir(), date + ".jpg");
                // The path is published before the file is created, so it is set even if creation
                // below throws.
                PushCommentActivity.pathTakePhoto = outputImage.toString();
                // A file with the same name is replaced by an empty one; failures are only printed
                // and the camera intent is still sent.
                try {
                    if (outputImage.exists()) {
                        outputImage.delete();
                    }
                    outputImage.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Uri imageUri = Uri.fromFile(outputImage);
                Intent intentPhoto = new Intent(
                        "android.media.action.IMAGE_CAPTURE");
                intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // Camera results return to the host Activity's onActivityResult with request code
                // 3, gallery picks with request code 1.
                context.startActivityForResult(intentPhoto, 3);
                dismissDia();
            }
        });
        mBtnImport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (context != null) {
                        Intent in = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // ACTION_PICK over the external images content URI opens an image chooser;
                        // the chosen item comes back as a content URI in the result intent.
                        context.startActivityForResult(in, 1);
                        dismissDia();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
}
    private void startAnim() {
        // Window animations are reapplied on every show, before show is called.
        actionDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        Animation animationSet = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom);
        AlphaAnimation animation1 = new AlphaAnimation(0f, 1f);
        animation1.setDuration(500);
        // AnimationSet(true) makes both children share the set's interpolator; the slide from
        // resources runs together with a 500 ms fade-in.
        AnimationSet animationSet1 = new AnimationSet(true);
        animationSet1.addAnimation(animationSet);
        animationSet1.addAnimation(animation1);

        actionDialog.findViewById(R.id.summery_layout).startAnimation(animationSet1);
    }
    /**
     * Plays the slide-out and fade-out on the content layout, then dismisses the dialog once the
     * slide has finished.
     */
    private void dismissDia() {
        Animation animationSet = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom);
        AlphaAnimation animation1 = new AlphaAnimation( 1,0);
        animation1.setDuration(500);
        AnimationSet animationSet1 = new AnimationSet(true);
        animationSet1.addAnimation(animationSet);
        animationSet1.addAnimation(animation1);

        actionDialog.findViewById(R.id.summery_layout).startAnimation(animationSet1);
        // the dialog is dismissed only once the slide-out has finished
        Animation.AnimationListener listener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                actionDialog.dismiss();

            }
        };
        // The listener is attached to the slide animation inside the set, after the set has
        // already been started.
        animationSet.setAnimationListener(listener);

    }


}
