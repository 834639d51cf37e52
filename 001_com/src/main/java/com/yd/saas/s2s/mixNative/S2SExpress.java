package com.yd.saas.s2s.mixNative;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.innterNative.BaseNativeAd;
import com.yd.saas.common.util.Check;
import com.yd.saas.s2s.sdk.ad.template.S2STemplateADManager;
import com.yd.saas.s2s.sdk.helper.AdInfoPoJo;
import com.yd.saas.s2s.sdk.helper.CacheListener;
import com.yd.saas.s2s.sdk.helper.CommReportHelper;

import java.util.ArrayList;
import java.util.List;

public class S2SExpress extends BaseNativeAd<AdInfoPoJo> implements BiddingResult {
    private final View mediaView;
    private final CacheListener mCacheListener;

    protected S2SExpress(@NonNull Context context, @NonNull AdInfoPoJo adInfo, int mediaType, CacheListener listener) {
        super(context, adInfo);
        mCacheListener = listener;
        S2STemplateADManager expressAdManager = createExpressManager();
        List<AdInfoPoJo> ads = new ArrayList<>();
        ads.add(adInfo);
        List<View> views = expressAdManager.buildView(mediaType, ads);
        mediaView = Check.findFirstNonNull(views);
    }

    @Override
    protected void init(@NonNull AdInfoPoJo adInfo) {

    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    protected void render(AdInfoPoJo adInfo, NativePrepareInfo prepareInfo) {
    }

    @Override
    protected NativeMaterial createNativeMaterial(@NonNull AdInfoPoJo adInfo) {
        return S2SMixNativeHandler.adInfoToNativeMaterial(adInfo, mediaView);
    }

    private S2STemplateADManager createExpressManager() {
        return new S2STemplateADManager(getContext(), mCacheListener, new S2STemplateADManager.OnClickListener() {
            @Override
            public void onClick(int type, String url) {
                S2SExpress.this.onAdClickedEvent();
            }

            @Override
            public void onClose(View view) {
                S2SExpress.this.onAdCloseEvent();
            }

            @Override
            public void onShow(int type) {
                S2SExpress.this.onAdImpressedEvent();
            }
        });
    }

    @Override
    public void biddingResult(boolean isWin, int win_price, int loseReason, int secPrice) {
        getNativeAdOpt().ifPresent(adInfoPoJo -> {
            adInfoPoJo.price = win_price;
            CommReportHelper reportHelper = CommReportHelper.getInstance();
            if (isWin) {
                reportHelper.reportApiBidSuccess(adInfoPoJo);
            } else {
                reportHelper.reportApiBidFail(adInfoPoJo);
            }
        });
    }
}
