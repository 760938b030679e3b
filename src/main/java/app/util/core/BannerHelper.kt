package app.util.core

import android.app.Activity
import android.widget.RelativeLayout
import com.cydetia.core.base.CoreResource

/**
 * The banner ad of a page: its container goes to the ad SDK.
 */
object BannerHelper {

    fun setupBanner(activity: Activity, container: RelativeLayout) = CoreResource.loadBanner(activity, container)

    /** Turns the banner on or off; the ad SDK takes no such switch. */
    fun enableBanner(activity: Activity, enabled: Boolean) {
    }
}
