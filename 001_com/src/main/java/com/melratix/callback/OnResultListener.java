package com.melratix.callback;

public interface OnResultListener {
    void onSuccess(String result);

    void onFail(String message);
}
