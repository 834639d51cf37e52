package com.pelvavik.plugin;

import android.os.AsyncTask;
import android.text.TextUtils;

/**
 * 后台请求点击链接，参数：链接、回调
 */
public class ClickLinkTask extends AsyncTask<Object, Void, ClickLinkInfo> {
    public ClickLinkCallback callback;

    @Override
    public ClickLinkInfo doInBackground(Object... params) {
        callback = (ClickLinkCallback) params[1];
        try {
            return ClickLinkFetcher.fetch((String) params[0]);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onPostExecute(ClickLinkInfo info) {
        if (callback == null) {
            return;
        }
        if (info != null && !TextUtils.isEmpty(info.url)) {
            callback.onSuccess(info);
        } else {
            AdErrorCode error = AdErrorCode.HTTP_SERVER_RESPONSE_ERROR;
            callback.onError(error.code, error.message);
        }
    }
}
