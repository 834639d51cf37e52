package com.drameto.manhua_kt.utils

import android.view.View

/**
 * Sizes the view that stands in for the status bar at the top of a screen drawn under it.
 */
class StatusBarHelper {

    fun setBarHeight(barView: View?) {
        barView ?: return
        val res = barView.resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        val params = barView.layoutParams ?: return
        params.height = if (id > 0) res.getDimensionPixelSize(id) else 0
        barView.layoutParams = params
    }
}
