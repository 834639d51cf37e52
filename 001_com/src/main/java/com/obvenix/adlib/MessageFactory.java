package com.obvenix.adlib;

import android.os.Message;

final class MessageFactory {
    private MessageFactory() {
    }

    static Message create(int what, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        return msg;
    }
}
