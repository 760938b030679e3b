/*
 * Confirmation dialog shown before the line search history is cleared. Only the confirm button
 * reaches the listener.
 */
package common.data.bus.line.dialog

import android.content.Context
import android.os.Bundle
import android.app.Dialog
import android.view.View
import com.privolix.bus.gjdl.R

/** Asks before the line search history is cleared; confirm tells the listener. */
class ClearHistoryDialog(context: Context) : Dialog(context) {

    interface OnConfirmListener {
        fun onConfirm()
    }

    private var listener: OnConfirmListener? = null

    fun setOnConfirmListener(listener: OnConfirmListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_clear_search_history)
        // Cancel only closes the dialog and never calls the listener.
        findViewById<View>(R.id.clear_history_cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.clear_history_confirm).setOnClickListener {
            // With no listener set, confirm just closes the dialog.
            listener?.onConfirm()
            dismiss()
        }
    }
}
