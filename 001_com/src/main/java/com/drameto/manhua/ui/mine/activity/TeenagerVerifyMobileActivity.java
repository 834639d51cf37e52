/*
 * Phone verification screen for teenager mode: it sends an SMS code behind a slide captcha, then
 * submits the phone, code, uid and token to the verify endpoint. A tap on send checks the phone
 * number, creates the captcha helper on first use, and starts a 60 s countdown only after a passed
 * captcha. Submit checks the inputs and the logged-in user from the local user table. It finishes
 * with result 10004 when the server returns code 0. Pending requests are cancelled through
 * cancelRequests, and the captcha dialog is dismissed in onStop.
 */
package com.drameto.manhua.ui.mine.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cj.mobile.R;

import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.dbabst.db.UserModelTable;
import com.drameto.manhua.apputils.AlertManager;
import com.drameto.manhua.helper.URLPathMaker;
import com.drameto.manhua_kt.utils.SlideImageListener;
import com.drameto.manhua_kt.utils.SlideImageUtil;
import validator.PhoneValidator;

import org.json.JSONObject;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public class TeenagerVerifyMobileActivity extends StepActivity implements View.OnClickListener, CoroutineScope {

    private TextView sendCodeButton, skipButton, submitButton;
    private EditText phoneInput, codeInput;
    ResendCountDownTimer resendTimer;
    private URLPathMaker validCodeUrlMaker, verifyTelUrlMaker;
    private SlideImageUtil slideVerifier;

    @Override
    protected void handleMessage(Message msg) {
    }

    /** the slide captcha's requests run on the main thread's dispatcher */
    @Override
    public CoroutineContext getCoroutineContext() {
        // Main dispatcher, so captcha callbacks can update views directly.
        return Dispatchers.getMain();
    }

    /**
     * Restores the send button after a failed captcha: it stops any running countdown and makes
     * the button tappable again.
     */
    private void resetSendCodeButton(){
        try {
            if(resendTimer != null) {
                resendTimer.cancel();
            }
            sendCodeButton.setTextColor(getActivity().getResources().getColor(R.color._25d0b5));
            sendCodeButton.setText("获取验证码");
            sendCodeButton.setClickable(true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private void submitVerify(){
        // The checks are skipped when a view is null, but the bundle below reads both fields again
        // without a null check.
        if(phoneInput != null){
            String phone = phoneInput.getText().toString();
            if(!PhoneValidator.isValidPhone(phone)){
                Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if(codeInput != null){
            String code = codeInput.getText().toString();
            if(TextUtils.isEmpty(code)){
                Toast.makeText(getActivity(), "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The uid and token come from the locally stored active user; without one, no request is
        // sent.
        UserModelTable userDbHelper = UserModelTable.getInstance(getActivity());
        UserModel userModel = userDbHelper.getActivityUser();
        if (userModel == null) {
            AlertManager.getInstance().showHint(getActivity(), AlertManager.HintType.HT_FAILED, "请先登录");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("tel", phoneInput.getText().toString());
        bundle.putString("uid", userModel.getUid());
        bundle.putString("valid_code", codeInput.getText().toString());
        bundle.putString("dmzj_token", userModel.getDmzj_token());
        verifyTelUrlMaker.request(bundle, new URLPathMaker.SuccessCallback() {
            @Override
            public void onSuccess(Object response) {
                try{
                    JSONObject jsonObject = (JSONObject) response;
                    // A missing "code" becomes -1, so only an explicit 0 finishes the screen; any
                    // other code leaves the screen open with no message.
                    int code = jsonObject.optInt("code", -1);
                    if(code == 0){
                        setResult(10004);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new URLPathMaker.ErrorCallback() {
            @Override
            public void onFailed(Object error) {
                try{
                    // The error payload is assumed to be a JSONObject; anything else lands in the
                    // catch and shows no toast.
                    JSONObject jsonObject = (JSONObject) error;
                    String msg = jsonObject.optString("msg");
                    Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_LONG).show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initViews() {
        sendCodeButton = (TextView) findViewById(R.id.sendValidCode);
        skipButton = (TextView) findViewById(R.id.action);
        submitButton = (TextView) findViewById(R.id.submit_btn);
        phoneInput = (EditText) findViewById(R.id.tel_edit);
        codeInput = (EditText) findViewById(R.id.valid_code);
    }

    @Override
    public void cancelRequests() {
        if(validCodeUrlMaker != null){
            validCodeUrlMaker.cancelRequest();
        }
        if(verifyTelUrlMaker != null){
            verifyTelUrlMaker.cancelRequest();
        }
    }

    @Override
    protected void initData() {
        validCodeUrlMaker = new URLPathMaker(getActivity(), URLPathMaker.URL_ENUM.HttpUrlTypeOtherValidCode);
        verifyTelUrlMaker = new URLPathMaker(getActivity(), URLPathMaker.URL_ENUM.HttpUrlTypebVerifyTel);
        // The skip button is hidden here, so its result-7 listener can fire only if something
        // shows the button again.
        skipButton.setVisibility(View.GONE);
        // 60000 ms total with 1000 ms ticks gives roughly one tick per second for the resend
        // countdown.
        resendTimer = new ResendCountDownTimer(60000, 1000);
        setEnabledefault_keyevent(false);
    }

    @Override
    protected void setListener() {
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tel = phoneInput.getText().toString();
                if(PhoneValidator.isValidPhone(tel)){
                    // Created once and reused on later taps; the 3 is passed through unchanged.
                    if(slideVerifier == null) {
                        slideVerifier = new SlideImageUtil(TeenagerVerifyMobileActivity.this, TeenagerVerifyMobileActivity.this, 3, new SlideImageListener() {
                            @Override
                            public void onResult(boolean success, String msg) {
                                if(success){
                                    // The countdown starts only after the captcha passes, which
                                    // keeps the button from being locked after a failed attempt.
                                    if(resendTimer != null) {
                                        resendTimer.start();
                                    }
                                }else{
                                    AlertManager.getInstance().showHint(getActivity(), AlertManager.HintType.HT_FAILED, msg);
                                    if(resendTimer != null) {
                                        resetSendCodeButton();
                                    }
                                }
                            }
                        });
                    }
                    slideVerifier.getVerify(tel);
                }else{
                    Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
            }
        });
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(7);
                finish();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitVerify();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing on stop keeps the captcha dialog from outliving the visible screen.
        if(slideVerifier != null){
            slideVerifier.dismiss();
        }
    }

    private class ResendCountDownTimer extends CountDownTimer{

        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button is tappable again with "resend" text instead of
            // the initial label.
            sendCodeButton.setTextColor(getActivity().getResources().getColor(R.color._25d0b5));
            sendCodeButton.setText("重新获取验证码");
            sendCodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button is grayed and locked on every tick, since the countdown may start from a
            // clickable state.
            sendCodeButton.setTextColor(getActivity().getResources().getColor(R.color._999999));
            sendCodeButton.setClickable(false);
            // Integer division gives whole seconds, for example 59999 ms shows "59s".
            sendCodeButton.setText(millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_teenager_verify_mobile);
        setEnabledefault_keyevent(false);
        setTitle("验证信息");
    }
}
