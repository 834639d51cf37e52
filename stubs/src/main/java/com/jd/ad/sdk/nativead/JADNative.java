// Stand-in for the JD ad SDK (JADYun) self-rendered (native) ad: a load answers a moment later with one
// placeholder material (failure for an empty slot id); a registered view reports its exposure once on
// screen and the clicks and closes on the given views.
package com.jd.ad.sdk.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.dl.model.JADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JADNative {
    public static final int ERROR_EMPTY_SLOT = 1;

    private final JADSlot slot;
    private final JADExtra extra = new JADExtra();
    private List<JADMaterialData> dataList;
    private boolean destroyed;

    public JADNative(JADSlot slot) {
        this.slot = slot;
    }

    public void loadAd(final JADNativeLoadListener listener) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (slot == null || TextUtils.isEmpty(slot.getSlotID())) {
                    listener.onLoadFailure(ERROR_EMPTY_SLOT, "empty slot id");
                    return;
                }
                dataList = new ArrayList<>();
                dataList.add(new JADMaterialData("JD ad " + slot.getSlotID(), "Placeholder native ad",
                        Collections.singletonList("placeholder://jd/" + slot.getSlotID() + "/image")));
                listener.onLoadSuccess();
            }
        }, 100);
    }

    public List<JADMaterialData> getDataList() {
        return dataList;
    }

    public JADExtra getJADExtra() {
        return extra;
    }

    public void registerNativeView(Activity activity, final ViewGroup adView, List<View> clickViews,
                                   List<View> closeViews, final JADNativeInteractionListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> {
                    if (!destroyed) {
                        listener.onClick(v);
                    }
                });
            }
        }
        if (closeViews != null) {
            for (View view : closeViews) {
                view.setOnClickListener(v -> {
                    if (!destroyed) {
                        listener.onClose(v);
                    }
                });
            }
        }
        final Runnable exposure = () -> {
            if (!destroyed) {
                listener.onExposure();
            }
        };
        if (adView.isAttachedToWindow()) {
            exposure.run();
        } else {
            adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    exposure.run();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
