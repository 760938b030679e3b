package common.util.helper

import android.app.Activity
import android.view.View
import androidx.core.view.WindowInsetsControllerCompat
import com.gyf.immersionbar.ImmersionBar

/** Lays a page under the status bar, its title bar pushed below it. */
object StatusBarHelper {
    fun bindCompat(activity: Activity, titleBar: View) = ImmersionBar.setTitleBar(activity, titleBar)

    fun registerDefaults(activity: Activity, darkFont: Boolean) {
        WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars = darkFont
    }
}
