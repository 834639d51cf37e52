/*
 * Runs a slide-captcha check for a phone number. getVerify fetches a captcha and shows it in the
 * dialog, the dialog's submit calls verifyCode, and verifyCode posts the answer to the server. If
 * the server returns code 0, the dialog closes and the listener gets true. Any other code sends
 * the server message to the listener and requests a new captcha.
 */
package com.drameto.manhua_kt.utils

import android.app.Activity
import com.drameto.manhua.utils.ToastUtils
import com.drameto.manhua_kt.logic.retrofit.NetworkUtils
import com.drameto.manhua_kt.logic.retrofit.requestData
import com.drameto.manhua_kt.ui.dialog.SlideImageDialog
import kotlinx.coroutines.CoroutineScope
import params.CommonParams

class SlideImageUtil(private val activity: Activity, private val scope: CoroutineScope, private val source: Int, private val listener: SlideImageListener) {

    /**
     * Built on first use, then the same dialog is reused for every retry.
     */
    private val slideImageDialog by lazy {
        SlideImageDialog(activity, object : SlideImageDialog.DialogListener {
            override fun onSubmit(phone: String, captcha: String, code: Int) {
                verifyCode(phone, captcha, code)
            }
        })
    }

    /**
     * The dialog's slide value arrives as x and is sent under the "code" key, alongside this
     * helper's source.
     */
    private fun verifyCode(tel: String, captchaId: String, x: Int) {
        requestData(scope) {
            val map = CommonParams.getMap().apply {
                put("source", source.toString())
                put("captchaId", captchaId)
                put("phone", tel)
                put("code", x.toString())
            }
            api = NetworkUtils.getHttpService10s().submitCode(map)

            onStart { }

            onError { _, _ ->
                listener.onResult(false, "网络错误")
            }

            onSuccess {
                it?.let {
                    if (it.code == 0) {
                        slideImageDialog.dismiss()
                        listener.onResult(true)
                    } else {
                        listener.onResult(false, it.msg)
                        // A rejected answer brings up a fresh puzzle in the same dialog.
                        getVerify(tel)
                    }
                }
            }
        }
    }

    fun dismiss() {
        slideImageDialog?.dismiss()
    }

    fun getVerify(phone: String) {
        requestData(scope) {
            api = NetworkUtils.getHttpService10s().getCaptcha(CommonParams.getMap())

            onStart { }

            onError { _, _ ->
                ToastUtils.showNetworkError(activity)
            }

            onSuccess {
                it?.let {
                    // A null response or missing data shows nothing.
                    it.data?.let {
                        slideImageDialog.show(phone, it)
                    }
                }
            }
        }
    }
}
