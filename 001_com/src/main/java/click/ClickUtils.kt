package click

import android.view.View

/**
 * Sets one click listener on several views.
 */
object ClickUtils {

    fun setClick(listener: View.OnClickListener, vararg views: View?) = util.ClickUtils.setOnClickListeners(listener, *views)
}
