package common.widget.util

import android.view.View

/** Shows a layout that the page keeps hidden by default. */
fun showLayout(view: View) {
    view.visibility = View.VISIBLE
}
