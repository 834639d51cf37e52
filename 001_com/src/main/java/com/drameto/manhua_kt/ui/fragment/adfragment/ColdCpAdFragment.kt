/*
 * Shows an ad over a loading layout and closes the host activity when the ad closes, fails or does
 * not load. initData starts a five-second timer, reads an optional NgCpAdBean from the arguments
 * and asks LTUnionADPlatform to display with 524068. The listener callbacks set loadAdSuc, and the
 * timer reads it: if it is still false when the timer fires, the activity finishes. When an ad
 * shows, the bean, if present, is saved through TempDealUtil under the same id.
 */
package com.drameto.manhua_kt.ui.fragment.adfragment

import android.app.Activity
import android.os.Bundle
import android.widget.RelativeLayout

import com.drameto.manhua.R
import com.drameto.manhua.ad.DialogAd
import com.drameto.manhua.ad.adv.LTUnionADPlatform
import com.drameto.manhua.ad.adv.channels.NgAdHelper.NgCpAd
import com.drameto.manhua.ad.adv.channels.NgAdHelper.bean.NgCpAdBean
import com.drameto.manhua.ad.adv.channels.NgAdHelper.bean.OnCpAdListener
import com.drameto.manhua.ad.adv.channels.NgAdHelper.bean.TempDealUtil
import com.drameto.manhua.CApplication
import com.drameto.manhua_kt.ui.base.KtBasicFragment

class ColdCpAdFragment : KtBasicFragment (){

    /**
     * Set only in onInnerExpressAdListener and reset by finishActivity; postDelay's check finishes
     * the activity while it is false.
     */
    private var loadAdSuc = false
    private var ngCpAdBean: NgCpAdBean? = null

    private fun finishActivity(mActivity: Activity) {
        loadAdSuc = false
        mActivity.finish()
    }

    private fun loadColdCpAd(mActivity: Activity, mNgCpAdBean: NgCpAdBean?) {
        LTUnionADPlatform().disPlayCp(mActivity, 524068, object : OnCpAdListener{
            override fun onZiZhuSuc(dialogAd: DialogAd) {
                if (mNgCpAdBean != null) {
                    TempDealUtil.save(CApplication.getInstance(), "524068", mNgCpAdBean)
                }
            }

            override fun AdClode() {
                finishActivity(mActivity)
            }

            override fun Fails() {
                finishActivity(mActivity)
            }

            override fun onInnerExpressAdListener(innerExpressAdListener: NgCpAd.InnerExpressAdListener) {
                // The callback must exist and report isAdValidity; a null callback short-circuits,
                // so isAdValidity is never read on null.
                loadAdSuc = innerExpressAdListener.callBack != null && innerExpressAdListener.callBack.isAdValidity
                if (loadAdSuc) {
                    innerExpressAdListener.callBack.showInteractionExpressAd(mActivity)
                    if (mNgCpAdBean != null) {
                        TempDealUtil.save(CApplication.getInstance(), "524068", mNgCpAdBean)
                    }
                } else {
                    finishActivity(mActivity)
                }
            }
        })
    }

    // Closes the activity if no ad has loaded within five seconds
    private fun postDelay(mActivity: Activity) {
        // requireView throws IllegalStateException if the fragment has no view yet, and
        // postDelayed runs the check on the main thread.
        requireView().findViewById<RelativeLayout>(R.id.rl_window).postDelayed({
            if (!loadAdSuc) {
                mActivity.finish()
            }
        }, 5 * 1000L )
    }

    override fun initData() {
        val mActivity = activity
        if (mActivity != null) {
            postDelay(mActivity)
            val arg = arguments
            // The safe cast gives null when the key is absent, as getInstance leaves it for a null
            // bean, or when the value has another type.
            ngCpAdBean = arg?.getSerializable("ng_cp_ad_bean") as? NgCpAdBean

            loadColdCpAd(mActivity,ngCpAdBean)
        }
    }

    override fun onLayoutId(): Int {
        return R.layout.fragment_commn_ad_loading
    }

    companion object {

        fun getInstance(ngCpAdBean: NgCpAdBean?): ColdCpAdFragment {
            val fg = ColdCpAdFragment()
            val arg = Bundle().apply {
                if (ngCpAdBean != null) {
                    // The bean goes into the arguments Bundle so it is kept when the system
                    // recreates the fragment.
                    putSerializable("ng_cp_ad_bean", ngCpAdBean)
                }
            }
            fg.arguments = arg
            return fg
        }
    }
}
