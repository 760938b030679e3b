package core.view.common

import android.app.Activity
import android.view.ViewGroup
import com.cydetia.core.base.CoreResource

/** Puts an ad into a page's container: the container goes to the ad SDK. */
object DialogHelper {
    fun attach(activity: Activity, container: ViewGroup) = CoreResource.loadBanner(activity, container)
}
