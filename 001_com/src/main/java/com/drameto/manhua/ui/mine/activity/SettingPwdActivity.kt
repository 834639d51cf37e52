/*
 * Lets a signed-in user set a password, with the skip action or a successful request as the ways
 * off the screen. initData sets up the title bar, whose setup also calls initViews, which filters
 * both password fields and wires the confirm button. On confirm, the checks run in order: empty
 * entries, an all-digit first entry, then a mismatch. Only when all pass is a signed request,
 * built from the active user's token and uid, sent through URLPathMaker. Code 0 marks the password
 * as set in AppConfig and closes the screen; other results show the server's msg.
 */
package com.drameto.manhua.ui.mine.activity

import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import com.drameto.manhua.R
import com.drameto.manhua.bean.UserModel
import com.drameto.manhua.dbabst.db.UserModelTable
import com.drameto.manhua.helper.URLPathMaker
import com.drameto.manhua.ui.messagecenter.util.TimeUtils
import com.drameto.manhua.AppConfig
import com.drameto.manhua.utils.Md5Utils
import com.drameto.manhua.views.LoadingDialog
import com.drameto.manhua_kt.ui.base.BaseAct
import com.drameto.manhua_kt.utils.StatusBarHelper
import validator.PhoneValidator
import org.json.JSONObject

class SettingPwdActivity : BaseAct(R.layout.activity_layout_setting_pwd, false) {

    /**
     * Created on the first confirm that passes validation; both request callbacks dismiss it
     * before handling the result.
     */
    private val loadingDialog by lazy { LoadingDialog(this) }

    override fun initBarView() {
        StatusBarHelper().setBarHeight(findViewById(R.id.barView))
    }


    fun initTitleBar() {
        setTitle("设置密码")
        // Hiding back, together with the empty onBackPressed below, leaves skip as the only way
        // out without setting a password.
        findViewById<View>(R.id.back).visibility = View.GONE
        val rightBtn = findViewById<TextView>(R.id.action)
        if (rightBtn != null) {
            rightBtn.visibility = View.VISIBLE
            rightBtn.text = "跳过"
            rightBtn.setTextColor(resources.getColor(R.color.text_black))
            rightBtn.setOnClickListener {
               finish()
            }
        }
        initViews()
    }

    fun initViews(){
        // Both fields share these filters. The first returns an empty replacement when the
        // inserted source equals a single space or newline, and null keeps any other input as
        // typed. LengthFilter caps each field at 20 characters.
        val mFilters = arrayOf(
            InputFilter { source, start, end, dest, dstart, dend ->
                if (source == " " || source == "\n") //不允许输入空格与回车
                {
                    return@InputFilter ""
                }
                null
            },
            InputFilter.LengthFilter(20)
        )
        val etInputNewPwd = findViewById<AppCompatEditText>(R.id.etInputNewPwd)
        val etInputNewPwd1 = findViewById<AppCompatEditText>(R.id.etInputNewPwd1)
        etInputNewPwd.filters = mFilters
        etInputNewPwd1.filters = mFilters
        findViewById<TextView>(R.id.tvSure).setOnClickListener {
            if (TextUtils.isEmpty(etInputNewPwd.text.toString() + "") || TextUtils.isEmpty(
                    etInputNewPwd1.text.toString() + ""
                )
            ) {
                Toast.makeText(
                    this,
                    "两次输入的密码都不能为空",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                val s1 = etInputNewPwd.getText().toString()
                val s2 = etInputNewPwd1.getText().toString()
                when {
                    // Checked before the mismatch test, so "123456" typed into both fields is
                    // rejected here even though the two entries match.
                    PhoneValidator.isAllDigits(s1) -> {
                        Toast.makeText(
                            this@SettingPwdActivity,
                            "密码为6-20位字符，不能为纯数字",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    s1 != s2 -> {
                        Toast.makeText(
                            this@SettingPwdActivity,
                            "两次输入密码不一致",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    else -> {
                        loadingDialog.show()
                        val maker = URLPathMaker(
                            this,
                            URLPathMaker.URL_ENUM.HttpUrlTypeAccountLoginSetPwd
                        )
                        val bundle = Bundle()
                        val dbHelper = UserModelTable.getInstance(this@SettingPwdActivity)
                        val model: UserModel = dbHelper.activityUser
                        bundle.putString("dmzj_token", model.dmzj_token)
                        bundle.putString("uid", model.uid)
                        val timestamp: String = TimeUtils.getSecondTimestamp().toString()
                        // The signed text is the timestamp, the plain password, a fixed string and
                        // the token joined in that order, then MD5-hashed and lowercased. For
                        // example, timestamp 1000 and password abc1 give signed text that begins
                        // "1000abc1". The timestamp and password are also sent as their own
                        // fields.
                        val sign =
                            "$timestamp$s1" + "SIGN_SALT_PLACEHOLDER" + model.dmzj_token
                        bundle.putString("sign", Md5Utils.MD5Encode(sign).lowercase())
                        bundle.putString("timestamp", timestamp)
                        bundle.putString("passwd", s1)
                        // The success callback still checks the payload: a result that is not a
                        // JSONObject is treated as a failure. The error callback passes the
                        // payload on only when it is a JSONObject, otherwise null.
                        maker.request(bundle, {
                            loadingDialog.dismiss();
                             if (it is JSONObject) {
                                if (it.optInt("code", -1) == 0) {
                                    AppConfig.passwordSetFlag = "1"
                                    finish()
                                } else {
                                    showErrorMsg(it)
                                }
                            } else {
                                showErrorMsg(null)
                            }
                        }, {
                            loadingDialog.dismiss();
                            showErrorMsg(it as? JSONObject)
                        })
                    }
                }
            }
        }
    }

    /**
     * A null object shows nothing. With org.json, optString returns an empty string when msg is
     * absent, so that case shows an empty toast.
     */
    fun showErrorMsg(errorMsg: JSONObject?) {
        errorMsg?.apply {
            optString("msg")?.apply {
                Toast.makeText(this@SettingPwdActivity, this, Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }



    override fun initData() {
        initTitleBar()
        initViews()
    }

    // Back is disabled; the screen is left via skip or after the password is set
    override fun onBackPressed() {
    }
}
