/*
 * Turns a one-method ClickListener into a View's click handler.
 */
package core.util.common

import android.view.View

object ViewBinder {

    interface ClickListener {
        fun onClick()
    }

    fun setOnClick(view: View, listener: ClickListener) {
        view.setOnClickListener { listener.onClick() }
    }
}
