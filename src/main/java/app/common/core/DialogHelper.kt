package app.common.core

import android.app.Activity
import android.widget.FrameLayout
import com.cydetia.core.base.CoreResource

/**
 * Dialogs and ads of the favourites tab: the ad container goes to the ad SDK, and the steps that
 * would follow a dialog run at once.
 */
object DialogHelper {

    fun loadAd(activity: Activity, container: FrameLayout) = CoreResource.loadBanner(activity, container)

    fun showConfirmDialog(activity: Activity, block: () -> Unit) = block()

    fun showDialog(activity: Activity, block: () -> Unit) = block()
}
