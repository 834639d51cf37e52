package com.zaltelio.core.bean;

import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * What the host hands to a native ad when binding it: the views that count as clicks and where the
 * network's ad mark goes.
 */
public class UMNNativeExtraInfo {
    private List<View> clickViewList = new ArrayList<>();
    private FrameLayout.LayoutParams choiceViewLayoutParams;

    public List<View> getClickViewList() {
        return clickViewList;
    }

    public void setClickViewList(List<View> clickViewList) {
        this.clickViewList = clickViewList;
    }

    public FrameLayout.LayoutParams getChoiceViewLayoutParams() {
        return choiceViewLayoutParams;
    }
}
