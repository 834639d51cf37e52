/*
 * Receives WeChat SDK callbacks for payment results: on creation and on each new intent, the
 * IWXAPI hands the intent back to onReq or onResp on this activity. A failed or non-payment
 * response posts a PayEvent on the default EventBus and shows a toast, and the activity then
 * closes itself. A successful payment posts nothing here. A static Handler holding the activity
 * weakly parses an authorization JSON result when it gets a message with what equal to 1.
 */
package com.drameto.manhua.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drameto.manhua.utils.ToastUtils;
import com.drameto.manhua_kt.bean.PayEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/********************************
 * 微信支付的回调
 ********************************/
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static String TAG = "MicroMsg.WXEntryActivity";
	
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The app id passed here must match the app's WeChat registration; false turns off the
		// SDK's signature check.
		api = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID",false);
		resultHandler = new ResultHandler(this);

		// handleIntent dispatches synchronously into onReq/onResp, and any exception it throws is
		// only printed so that onCreate still completes.
		try {
			Intent intent = getIntent();
			api.handleIntent(intent, this);
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Replacing the stored intent makes later getIntent() calls return this newer one rather
		// than the launch intent.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
			onLaunchFromWx();
			break;
		case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
			logShowMessage((ShowMessageFromWX.Req) req);
			break;
		default:
			break;
		}
		// Finishing after every request, including unknown types, keeps this invisible activity
		// from staying on the back stack.
		finish();
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
	public void onResp(BaseResp resp) {

        // errCode 0 is the SDK's success code; a response of any other type is also reported as a
        // failure with status "2".
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX || resp.errCode != 0) {  //支付失败
            EventBus.getDefault().post(new PayEvent("2", ""));
            ToastUtils.showToast(this, "支付失败");
        }
        
        finish();
	}

	/**
	 * 拼接微信传来的消息内容
	 * @param req
	 */
	private void logShowMessage(ShowMessageFromWX.Req req) {
		StringBuffer msg = new StringBuffer();
		msg.append("description: ").append(req.message.description).append("\n");
		// This cast throws ClassCastException if the message carries any other media object type.
		WXAppExtendObject obj = (WXAppExtendObject) req.message.mediaObject;
		msg.append("extInfo: ").append(obj.extInfo).append("\n");
		msg.append("filePath: ").append(obj.filePath);
	}

	/**
	 * 启动
	 */
	private void onLaunchFromWx() {

	}

	/**
	 * 获取tag的信息
	 * @return
	 */
	static String getTag() {
		return TAG;
	}

	/**
	 * 微信默认登陆的返回信息的捕获
	 */
	private static class ResultHandler extends Handler {

		/**
		 * Holding the activity weakly lets it be collected while messages are still queued.
		 */
		private final WeakReference<WXPayEntryActivity> activityRef;

		public ResultHandler(WXPayEntryActivity activity) {
			activityRef = new WeakReference<WXPayEntryActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// 授权
				case 1: {
					Bundle data2 = msg.getData();
					String result2 = data2.getString("result");
					try {
						// getString throws JSONException when any of the four keys is missing, so
						// a partial result falls into the catch and is logged.
						JSONObject jo = new JSONObject(result2);
						String openid = jo.getString("openid");
						String access_token = jo.getString("access_token");
						String refresh_token = jo.getString("refresh_token");
						String scope = jo.getString("scope");

					} catch (JSONException e) {
						Log.e(WXPayEntryActivity.getTag(), e.getMessage());
					}
				}

				break;

				default:
					break;
			}
		}
	}

	private ResultHandler resultHandler;

}
