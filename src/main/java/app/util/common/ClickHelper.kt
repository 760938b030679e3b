/*
 * Sets a view's click listener to call the callback's onClick().
 */
package app.util.common

import android.view.View

object ClickHelper {
    interface OnClickCallback {
        fun onClick()
    }

    fun setOnClick(view: View, callback: OnClickCallback) = view.setOnClickListener { callback.onClick() }
}
