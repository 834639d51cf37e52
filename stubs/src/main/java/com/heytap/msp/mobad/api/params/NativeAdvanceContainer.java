// Stand-in for the OPPO (HeyTap) mobile ad SDK: the container a self-rendered native ad's views are bound in.
package com.heytap.msp.mobad.api.params;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdvanceContainer extends FrameLayout {
    public NativeAdvanceContainer(Context context) {
        super(context);
    }
}
