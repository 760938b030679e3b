package app.util.common

import android.app.Activity
import android.widget.RelativeLayout
import com.cydetia.core.base.CoreResource

/** The line detail page's banner: its container goes to the ad SDK. */
object BannerHelper {
    fun init(activity: Activity, container: RelativeLayout) = CoreResource.loadBanner(activity, container)

    fun show(activity: Activity) {
    }
}
