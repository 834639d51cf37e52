package com.zaltelio.adtype.paster.custom;

import com.zaltelio.adtype.nativead.common.NativeAdInfo;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAdapter;
import com.zaltelio.adtype.paster.common.PasterAdInfo;

/**
 * Base of a network's paster adapter; a load answers with pasterInfo holding the ads.
 */
public abstract class UMNCustomPasterAdapter extends UMNCustomNativeAdapter {
    public PasterAdInfo pasterInfo;

    @Override
    protected NativeAdInfo newInfo() {
        pasterInfo = new PasterAdInfo();
        return pasterInfo;
    }
}
