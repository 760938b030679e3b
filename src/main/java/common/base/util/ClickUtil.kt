/*
 * Calls onViewClick whenever the given view is clicked.
 */
package common.base.util

import android.view.View

object ClickUtil {
    interface OnViewClickListener {
        fun onViewClick()
    }

    fun setOnClick(view: View, listener: OnViewClickListener) = view.setOnClickListener { listener.onViewClick() }
}
