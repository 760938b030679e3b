package common.ext.helper

import android.app.Activity
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import app.ui.permission.PermissionDeniedDialog
import com.cydetia.core.base.CoreResource

/**
 * Helpers of the nearby page: its banner slot, the steps before an action, and permission requests.
 */
object DialogHelper {
    /** Hands the banner slot to the ad SDK. */
    fun showBanner(activity: Activity, container: FrameLayout) = CoreResource.loadBanner(activity, container)

    fun showConfirm(activity: Activity, block: () -> Unit) = block()

    fun showOptions(activity: Activity, block: () -> Unit) = block()

    fun showPrompt(activity: Activity, block: () -> Unit) = block()

    fun locationPermissions(): Array<String> = arrayOf(
        "android.permission.ACCESS_COARSE_LOCATION",
        "android.permission.ACCESS_FINE_LOCATION",
        "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS"
    )

    /**
     * Asks Android for [permissions]; runs [granted] once all are granted, else opens
     * PermissionDeniedDialog of [type].
     */
    fun requestPermissions(activity: FragmentActivity, type: Int, vararg permissions: String, granted: () -> Unit) {
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "permissions_$type", ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher?.unregister()
            if (permissions.all { result[it] == true }) granted() else PermissionDeniedDialog(activity, type).show()
        }
        launcher.launch(arrayOf(*permissions))
    }
}
