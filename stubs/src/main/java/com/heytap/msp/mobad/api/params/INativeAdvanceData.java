// Stand-in for the OPPO (HeyTap) mobile ad SDK: one self-rendered native ad.
package com.heytap.msp.mobad.api.params;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;

import java.util.List;

public interface INativeAdvanceData {
    int getECPM();

    void setBidECPM(int price);

    void notifyRankWin(int price);

    String getTitle();

    String getDesc();

    List<INativeAdFile> getImgFiles();

    List<INativeAdFile> getIconFiles();

    int getVideoDuration();

    int getCreativeType();

    boolean isAdValid();

    void release();

    void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews);

    void bindMediaView(Context context, MediaView mediaView, INativeAdvanceMediaListener listener);

    void setInteractListener(INativeAdvanceInteractListener listener);
}
