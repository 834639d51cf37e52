/*
 * Membership card redemption screen: the user enters a card number and password, and a confirm tap
 * posts them with the user id to the redeem endpoint. initData reads the user id from the intent
 * and builds the request helper. initViews binds the button to submitExchange, which checks its
 * inputs and reports the result in a toast. submitExchange needs both fields that initData sets.
 */
package com.drameto.manhua.ui.mine.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.helper.URLPathMaker;
import com.drameto.manhua.utils.ToastUtils;
import com.yd.saas.kd.R;

import org.json.JSONObject;

public class MineDuihuanActivity extends StepActivity {

    private URLPathMaker exchangeUrlMaker;
    EditText cardNumberInput, passwordInput;
    TextView confirmButton;
    private String userId;
    private void submitExchange(){
        // The uid comes only from the "intent_extra_uid" extra; without it, the user is asked to
        // log in.
        if (TextUtils.isEmpty(userId)){
            ToastUtils.show(this, "请先登录");
            return;
        }
        String number = cardNumberInput.getText().toString();
        String password = passwordInput.getText().toString();
        // Both fields must be non-empty; no other format check is made before sending.
        if (TextUtils.isEmpty(number) || TextUtils.isEmpty(password)){
            ToastUtils.show(this, "请先输入卡号和密码");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("uid", userId);
        bundle.putString("number", number);
        bundle.putString("password", password);
        exchangeUrlMaker.request(bundle, new URLPathMaker.SuccessCallback() {
            @Override
            public void onSuccess(Object response) {
                // Only a JSONObject response is handled; any other success payload shows no toast.
                if (response instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) response;
                    try {
                        System.out.println("response = " + jsonObject.toString());
                        // optInt gives 0 when "code" is missing, so a reply without a code counts
                        // as success.
                        int code = jsonObject.optInt("code");
                        if (code == 0) {
                            ToastUtils.show(getActivity(), "兑换成功");
                        }else{
                            String msg = jsonObject.optString("msg");
                            ToastUtils.show(getActivity(), "兑换失败：" + msg);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        ToastUtils.show(getActivity(), "兑换失败");
                    }
                }
            }
        }, new URLPathMaker.ErrorCallback() {
            @Override
            public void onFailed(Object error) {
                // Every transport or server error shows the same generic failure, whatever the
                // payload is.
                ToastUtils.show(getActivity(), "兑换失败");
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    @Override
    protected void initViews() {
        cardNumberInput = (EditText) findViewById(R.id.card_number_input);
        passwordInput = (EditText) findViewById(R.id.password_input);
        confirmButton = (TextView) findViewById(R.id.confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitExchange();
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        userId = getIntent().getStringExtra("intent_extra_uid");
        exchangeUrlMaker = new URLPathMaker(this, URLPathMaker.URL_ENUM.HttpUrlTypeDuihuan);
    }

    @Override
    public void cancelRequests() {

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_mine_duihuan);
        setTitle("会员卡兑换");
    }
}
