package com.pelvavik.plugin;

/**
 * 点击后执行的动作：交给 ActionHandler 处理
 */
public class ClickAction {
    public final ActionHandler handler;

    public ClickAction(ActionHandler handler) {
        this.handler = handler;
    }

    public void handle() {
        if (handler != null) {
            handler.openAd();
        }
    }
}
