/*
 * Shows a bottom-anchored share dialog with four buttons, each posting its own message code to the
 * host StepActivity's default Handler and then closing the dialog. The constructor builds the
 * dialog, looks up the buttons and binds listeners. The dialog object handles the share buttons
 * itself, while a separate listener closes it when the others view is tapped. Show and hide run
 * slide-plus-fade animations on summery_layout, and the dialog is dismissed only after the
 * slide-out ends.
 */
package com.drameto.manhua.views;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.base.StepActivity;

public class ShareAppDialog implements View.OnClickListener {

    private BaseDialog actionDialog;

    private TextView mBtnFriendCircle;
    private TextView mBtnWechat;
    private TextView mBtnQQ;
    private TextView mBtnSina;


    private StepActivity context;

    /**
     * The what values 33 to 36 are read by the activity's handler, so other messages sent to that
     * Handler need different values to stay distinguishable.
     */
    public static final int MSG_WHAT_WECHAT_CIRCLE = 33;
    public static final int MSG_WHAT_WECHAT = 34;
    public static final int MSG_WHAT_QQ = 35;
    public static final int MSG_WHAT_SINA = 36;

    /**
     * 构造函数
     *
     * @param context 上下文,从调用此构造器的类传递this
     *
     * */
    public ShareAppDialog(StepActivity context) {
        this.context = context;
        init();
        initView();
        setListener();
    }

    private void init() {
        actionDialog = new BaseDialog(context, R.style.half_transbac);
        actionDialog.getWindow().setGravity(Gravity.BOTTOM);
        actionDialog.setOnKeyDownListener(new BaseDialog.onKeyDownListner() {

            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                boolean bRet = false;
                // Back is consumed and routed through dismissDia so the exit animation plays
                // before the dialog goes away.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissDia();
                    bRet = true;
                }
                return bRet;
            }
        });
        actionDialog.setContentView(R.layout.dialogue_shareapp);
    }

    public void showDialog() {
        startAnim();
        actionDialog.show();
    }

    /**
     * Shows the dialog the same way as showDialog().
     */
    public void showDialog(int width, int height) {
        startAnim();
        actionDialog.show();
    }

    private void initView() {
        mBtnFriendCircle = (TextView) actionDialog.findViewById(R.id.txtbtn_sharefriend_circle);
        mBtnWechat = (TextView) actionDialog.findViewById(R.id.txtbtn_sharewechat);
        mBtnQQ = (TextView) actionDialog.findViewById(R.id.txtbtn_shareqq);
        mBtnSina = (TextView) actionDialog.findViewById(R.id.txtbtn_sharesina);
    }

    private void setListener() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.others:
                        dismissDia();
                        break;
                }
            }
        };

        // Only the others view uses the inner listener; the four share buttons are routed to this
        // object's onClick.
        actionDialog.findViewById(R.id.others).setOnClickListener(onClickListener);
        mBtnFriendCircle.setOnClickListener(this);
        mBtnWechat.setOnClickListener(this);
        mBtnQQ.setOnClickListener(this);
        mBtnSina.setOnClickListener(this);
    }

    private void startAnim() {
        actionDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        Animation startAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        // The fade lasts 500 ms, while the slide's duration comes from the slide_in_from_bottom
        // resource; the set shares one interpolator.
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

        // The slide's end triggers the dismiss, so the window stays until the slide-out finishes,
        // even if the 500 ms fade ends at a different time.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtbtn_sharefriend_circle:
                // getDefaultHandler is called at click time, so the message goes to whichever
                // handler the activity returns then.
                context.getDefaultHandler().sendEmptyMessage(MSG_WHAT_WECHAT_CIRCLE);
                break;
            case R.id.txtbtn_sharewechat:
                context.getDefaultHandler().sendEmptyMessage(MSG_WHAT_WECHAT);
                break;
            case R.id.txtbtn_shareqq:
                context.getDefaultHandler().sendEmptyMessage(MSG_WHAT_QQ);
                break;
            case R.id.txtbtn_sharesina:
                context.getDefaultHandler().sendEmptyMessage(MSG_WHAT_SINA);
                break;
        }
        // Runs after the switch for every click routed here, so each share choice also closes the
        // dialog.
        dismissDia();
    }
}
