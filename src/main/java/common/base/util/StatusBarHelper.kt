package common.base.util

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

/** Lays a page under a transparent status bar, its title bar pushed below it. */
object StatusBarHelper {
    fun setup(activity: Activity, titleBar: View) {
        ImmersionBar.setTitleBar(activity, titleBar)
    }

    fun init(activity: Activity) {
        ImmersionBar.with(activity).transparentStatusBar().statusBarDarkFont(true).init()
    }
}
