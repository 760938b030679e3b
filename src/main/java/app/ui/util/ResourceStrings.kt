package app.ui.util

import android.app.Activity

/** Steps of the line detail page; each runs its block. */
object ResourceStrings {
    fun runOnce(activity: Activity, block: () -> Unit) = block()

    fun showKMarkerDialog(activity: Activity, block: () -> Unit) = block()

    fun showDialog(activity: Activity, block: () -> Unit) = block()
}
