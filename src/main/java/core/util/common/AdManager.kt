package core.util.common

import android.app.Activity
import android.view.ViewGroup
import com.cydetia.core.base.CoreResource

/** The banner ad of the history page: its container goes to the ad SDK. */
object AdManager {
    fun showBanner(activity: Activity, container: ViewGroup) = CoreResource.loadBanner(activity, container)

    /** Turns the banner on or off; the ad SDK takes no such switch. */
    fun setEnabled(activity: Activity, enabled: Boolean) {
    }
}
