package toolkit.res.common

import android.app.Activity

/**
 * Hooks the main page runs on a confirm and when a page shows; each runs its block.
 */
object ResourceStrings {

    fun confirmWithMarker(activity: Activity, block: () -> Unit) = block()

    fun confirmWithoutMarker(activity: Activity, block: () -> Unit) = block()

    fun onPageShow(activity: Activity, block: () -> Unit) = block()
}
