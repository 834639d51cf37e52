package com.drameto.manhua_kt.logic.retrofit

import com.drameto.manhua_kt.bean.BasicBean
import com.drameto.manhua_kt.bean.ScanLogin
import com.drameto.manhua_kt.bean.SlideCaptchaBean
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The requests of the Kotlin screens (posted forms, JSON answers).
 */
interface HttpService {

    /** confirms a scan login for the user: scan_token, scan_uid */
    @FormUrlEncoded
    @POST("scan/login")
    fun scanLogin(@FieldMap map: Map<String, String>): Call<ScanLogin>

    /** a new slide captcha */
    @FormUrlEncoded
    @POST("captcha/get")
    fun getCaptcha(@FieldMap map: Map<String, String>): Call<SlideCaptchaBean>

    /** checks a slide captcha (captchaId, code = the slide offset) and sends the SMS code to phone */
    @FormUrlEncoded
    @POST("captcha/check")
    fun submitCode(@FieldMap map: Map<String, String>): Call<BasicBean>
}
