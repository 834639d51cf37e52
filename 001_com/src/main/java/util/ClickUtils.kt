package util

import android.view.View

/**
 * Sets the screen (a click listener) on the given views.
 */
object ClickUtils {

    fun setOnClickListeners(listener: View.OnClickListener, vararg views: View?) {
        for (view in views) {
            view?.setOnClickListener(listener)
        }
    }
}

fun View.OnClickListener.clickView(vararg views: View?) = ClickUtils.setOnClickListeners(this, *views)
