package common.ui.helper

import android.app.Activity
import android.widget.FrameLayout
import com.cydetia.core.base.CoreResource

/** Helpers of the line search page. */
object DialogHelper {
    fun showMarkerDialog(activity: Activity, block: () -> Unit) = block()

    fun showDialog(activity: Activity, block: () -> Unit) = block()

    /** Hands the ad slot to the ad SDK. */
    fun loadInto(activity: Activity, container: FrameLayout) = CoreResource.loadBanner(activity, container)
}
