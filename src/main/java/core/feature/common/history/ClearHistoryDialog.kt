/*
 * A dialog with no title bar, built from its own layout. Its only effect on the outside is one
 * callback to the listener set through setOnConfirmListener; without a listener, confirm just
 * closes it.
 */
package core.feature.common.history

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import com.privolix.bus.gjdl.R

/**
 * Asks before a record is deleted: confirm tells the listener and closes, cancel only closes.
 */
class ClearHistoryDialog(activity: Activity) : Dialog(activity) {

    interface Listener {
        fun onAction()
    }

    private var listener: Listener? = null

    fun setOnConfirmListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_history_clear)
        findViewById<View>(R.id.history_clear_cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.history_clear_confirm).setOnClickListener {
            // The listener is read when the button is clicked, not when the dialog is built, so
            // one set after show() still gets the call.
            listener?.onAction()
            dismiss()
        }
    }
}
