package com.drameto.manhua_kt.logic.retrofit

import api.Urls
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The Retrofit services: httpServiceFridge with the client's default timeouts, getHttpService10s()
 * with 10 s ones.
 */
object NetworkUtils {

    val httpServiceFridge: HttpService by lazy { create(OkHttpClient()) }

    private val service10s: HttpService by lazy {
        create(OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build())
    }

    fun getHttpService10s(): HttpService = service10s

    private fun create(client: OkHttpClient): HttpService = Retrofit.Builder()
        .baseUrl(Urls.API_BASE)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(HttpService::class.java)
}
