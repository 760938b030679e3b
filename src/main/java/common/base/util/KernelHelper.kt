package common.base.util

import android.app.Activity
import android.view.View

/** Status bar set-up of the line search page. */
object KernelHelper {
    fun setTitleBar(activity: Activity, titleBar: View) = common.util.helper.StatusBarHelper.bindCompat(activity, titleBar)

    fun setStatusBar(activity: Activity) = common.util.helper.StatusBarHelper.registerDefaults(activity, true)
}
