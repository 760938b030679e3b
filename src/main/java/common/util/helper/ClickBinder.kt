/*
 * Calls the listener's onClick whenever the given view is clicked.
 */
package common.util.helper

import android.view.View

object ClickBinder {
    interface Listener {
        fun onClick()
    }

    fun bind(view: View, listener: Listener) = view.setOnClickListener { listener.onClick() }
}
