/*
 * Builds the consent dialog in code each time show is called. Two text links open agreement pages,
 * and the agree and refuse buttons close the dialog and then call the listener. The listener
 * decides what agreeing or refusing leads to.
 */
package common.dialog.lib.lib.lib.lib

import android.app.Activity
import android.app.Dialog
import android.view.Window
import android.widget.TextView
import com.privolix.bus.gjdl.R
import common.data.core.web.WebLauncher
import common.utils.lib.ProtocolStore

/**
 * The consent dialog of the first start: agree or refuse, with links to the two agreements.
 */
object PrivacyDialog {

    interface OnAgreementListener {
        fun onAgree()
        fun onRefuse()
    }

    fun show(activity: Activity, listener: OnAgreementListener) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_privacy)
        // The dialog can't be cancelled, so back or an outside touch won't close it and the user
        // has to press agree or refuse.
        dialog.setCancelable(false)
        link(activity, dialog, R.id.privacyUserAgreement, "user_agreement", R.string.privacy_user_agreement)
        link(activity, dialog, R.id.privacyPolicy, "privacy_agreement", R.string.privacy_policy)
        dialog.findViewById<TextView>(R.id.privacyAgree).setOnClickListener {
            // The dialog closes before the listener runs, so the listener may move to another page
            // straight away.
            dialog.dismiss()
            listener.onAgree()
        }
        dialog.findViewById<TextView>(R.id.privacyRefuse).setOnClickListener {
            dialog.dismiss()
            listener.onRefuse()
        }
        dialog.show()
    }

    private fun link(activity: Activity, dialog: Dialog, viewId: Int, key: String, titleId: Int) {
        dialog.findViewById<TextView>(viewId).setOnClickListener {
            // The URL is read from ProtocolStore at each click. If the key is missing, null is
            // passed and the web page loads nothing.
            WebLauncher.open(activity, ProtocolStore.getString(key), activity.getString(titleId), 1)
        }
    }
}
