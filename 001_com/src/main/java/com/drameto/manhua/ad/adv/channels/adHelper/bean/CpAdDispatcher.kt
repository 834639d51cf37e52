// Stand-in for the ad helper that shows a "cp" ad bean through the LT union ad platform (not in the tree):
// it asks the LTUnionADPlatform stand-in and shows the ad it gets. It stays beside the app's code, not in
// stubs/, because it is Kotlin (stubs/ builds Java only) and uses the app's CpAdBean and listeners.
package com.drameto.manhua.ad.adv.channels.adHelper.bean

import android.app.Activity
import com.drameto.manhua.ad.DialogAd
import com.drameto.manhua.ad.adv.LTUnionADPlatform
import com.drameto.manhua.ad.adv.channels.NgAdHelper.NgCpAd
import com.drameto.manhua.ad.adv.channels.NgAdHelper.bean.OnCpAdListener
import com.drameto.manhua.ad.adv.channels.NgAdHelper.bean.OnCpAdReqListener

/**
 * Shows the interstitial ("cp") ad of a bean and reports whether one was shown.
 */
class CpAdDispatcher {
    companion object {
        fun show(activity: Activity, bean: CpAdBean?, listener: OnCpAdReqListener) {
            if (bean == null || bean.slotId <= 0) {
                listener.onResult(false)
                return
            }
            LTUnionADPlatform().disPlayCp(activity, bean.slotId, object : OnCpAdListener {
                override fun onZiZhuSuc(dialogAd: DialogAd) {}

                override fun AdClode() {}

                override fun Fails() {
                    listener.onResult(false)
                }

                override fun onInnerExpressAdListener(innerExpressAdListener: NgCpAd.InnerExpressAdListener) {
                    val callBack = innerExpressAdListener.callBack
                    if (callBack != null && callBack.isAdValidity) {
                        callBack.showInteractionExpressAd(activity)
                        listener.onResult(true)
                    } else {
                        listener.onResult(false)
                    }
                }
            })
        }
    }
}
