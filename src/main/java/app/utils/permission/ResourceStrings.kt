package app.utils.permission

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.cydetia.core.base.CoreResource

/**
 * Dialog helpers of the permission dialogs.
 */
object ResourceStrings {
    /** Hands the dialog's ad slot to the ad SDK. */
    fun setupDialogLayout(activity: Activity, container: FrameLayout, type: Int) =
        CoreResource.loadBanner(activity, container)

    fun bindClick(view: View, block: () -> Unit) {
        view.setOnClickListener { block() }
    }
}
