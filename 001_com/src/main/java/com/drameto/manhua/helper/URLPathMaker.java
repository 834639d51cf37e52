package com.drameto.manhua.helper;

import android.content.Context;
import android.os.Bundle;

import com.drameto.manhua.AppConfig;
import com.drameto.manhua.orderjson.OrderJSONObject;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;

import org.json.JSONObject;

/**
 * One request of the account, FAQ and card screens: the URL comes from the type, the parameters
 * from the Bundle given to request. Every JSON object answer goes to the success callback; the
 * screens read its code themselves.
 */
public class URLPathMaker extends JSONBaseProtocol {

	public enum URL_ENUM {
		HttpUrlTypeQuestionList,//常见问题列表
		HttpUrlTypeOtherValidCode,//发送手机验证码
		HttpUrlTypebVerifyTel,//验证手机号
		HttpUrlTypeDuihuan,//兑换卡兑换
		HttpUrlTypeAccountLoginSetPwd,//设置登录密码
	}

	public interface SuccessCallback extends JSONBaseProtocol.OnSuccessListener {
	}

	public interface ErrorCallback extends JSONBaseProtocol.OnFailedListener {
	}

	private final URL_ENUM mType;

	public URLPathMaker(Context context, URL_ENUM type) {
		super(context);
		mType = type;
	}

	@Override
	public OrderJSONObject getExternalParams() {
		return null;
	}

	@Override
	public String getDefaultURL() {
		switch (mType) {
			case HttpUrlTypeQuestionList:
				return AppConfig.API_RELASE_BASE + "question/list.json";
			case HttpUrlTypeOtherValidCode:
				return AppConfig.API_USER_BASE + "account/sendcode";
			case HttpUrlTypebVerifyTel:
				return AppConfig.API_USER_BASE + "account/verifytel";
			case HttpUrlTypeDuihuan:
				return AppConfig.API_RELASE_BASE + "card/exchange";
			case HttpUrlTypeAccountLoginSetPwd:
			default:
				return AppConfig.API_USER_BASE + "account/setpwd";
		}
	}

	@Override
	public boolean isResultCorrect(Object data) {
		return data instanceof JSONObject;
	}

	@Override
	public METHOD getProtocolMethod() {
		return mType == URL_ENUM.HttpUrlTypeQuestionList ? METHOD.GET : METHOD.POST;
	}

	public void request(Bundle params, SuccessCallback success, ErrorCallback error) {
		runProtocol(null, params, success, error);
	}

	public void loadData(SuccessCallback success, ErrorCallback error) {
		runProtocol(success, error);
	}
}
