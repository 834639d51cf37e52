/*
 * Takes a token passed in the launching intent under "content" and, when the user taps the login
 * button, sends it with the logged-in user's uid to the scanLogin endpoint. initData must run
 * before any click, so that scanToken is filled and both buttons route to onClick. The request
 * starts only from the online branch of UserLoginHelper.checkUser. A status of 200 shows the
 * server message and closes the screen; any other result shows the message, or a fallback text,
 * and the screen stays open.
 */
package com.drameto.manhua.ui.mine.activity

import android.view.View
import android.widget.TextView
import com.drameto.manhua.R
import com.drameto.manhua.bean.UserModel
import com.drameto.manhua.helper.UserLoginHelper
import com.drameto.manhua.utils.ToastUtils
import com.drameto.manhua_kt.bean.ScanLogin
import com.drameto.manhua_kt.logic.retrofit.NetworkUtils
import com.drameto.manhua_kt.logic.retrofit.requestData
import com.drameto.manhua_kt.ui.base.BaseAct
import com.drameto.manhua_kt.utils.StatusBarHelper
import params.CommonParams
import util.ClickUtils

class ScanActivity : BaseAct(R.layout.activity_scan) , View.OnClickListener {

    /**
     * Stays empty until initData reads the intent; a missing extra gives an empty token, and that
     * empty token is still sent.
     */
    private var scanToken = ""

    override fun onBackPressed() {
        super.onBackPressed()
        exitActivity()
    }

    private fun exitActivity() {
        finish()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_cancel -> {
                exitActivity()
            }
            R.id.tv_login -> {
                loginScan()
            }
        }
    }

    override fun initBarView() {
        StatusBarHelper().setBarHeight(findViewById(R.id.barView))
    }

    override fun initData() {
        scanToken = intent.getStringExtra("content").orEmpty()
        bindLoginButtons()
    }

    private fun loginScan() {
        UserLoginHelper.checkUser(this, object : UserLoginHelper.UserStateCallback {
            override fun onUserOnline(user: UserModel) {
                requestData<ScanLogin> {
                    val httpServiceFridge = NetworkUtils.httpServiceFridge
                    // scan_token and scan_uid are added on top of whatever entries
                    // CommonParams.map already holds, and that whole map is the request's
                    // parameters.
                    val map = CommonParams.map.apply {
                        put("scan_token", scanToken)
                        put("scan_uid", user.uid)
                    }
                    setApi(httpServiceFridge.scanLogin(map))
                    onError { api , code->
                        ToastUtils.showErrorToast(this@ScanActivity)
                    }

                    onSuccess {
                        if (it?.status==200){
                            ToastUtils.showToast(this@ScanActivity,it?.msg)
                            finish()
                        }else{
                            ToastUtils.showToast(this@ScanActivity, it?.msg?:"网络错误")
                        }
                    }
                }

            }

            override fun onUserOffline() {
            }
        })
    }

    private fun bindLoginButtons() {
        val tvLogin:TextView = findViewById(R.id.tv_login)
        val tvCancel:TextView = findViewById(R.id.tv_cancel)
        ClickUtils.setOnClickListeners(this, tvLogin, tvCancel)
    }
}
