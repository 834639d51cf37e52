package com.drameto.manhua_kt.ui.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Base of the Kotlin screens: shows the layout, then runs the hooks in order (bar, views, data).
 * It is the coroutine scope of the screen's requests, cancelled when the screen is destroyed.
 * lightStatusBar: dark status bar text on a light bar.
 */
abstract class BaseAct(private val layoutId: Int, private val lightStatusBar: Boolean = true) :
    AppCompatActivity(), CoroutineScope by MainScope() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        if (lightStatusBar) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        initBarView()
        initStatusBar()
        initView()
        initData()
    }

    open fun initBarView() {}

    open fun initStatusBar() {}

    open fun initView() {}

    open fun initData() {}

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }
}
