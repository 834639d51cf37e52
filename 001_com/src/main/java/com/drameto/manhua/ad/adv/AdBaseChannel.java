/*
 * Declares one operation that an implementing class runs against a supplied Activity.
 */
package com.drameto.manhua.ad.adv;

import android.app.Activity;

public interface AdBaseChannel {

    void checkShowCp(Activity activity);
}
