/*
 * Saves go to HistoryStore before the listener is told, so a listener that rereads
 * HistoryStore.records() sees the change. An edit changes the passed item in place, so the
 * caller's own object holds the new content as well.
 */
package core.feature.common.history

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.EditText
import com.privolix.bus.gjdl.R

/**
 * Writes a record: without [item] it adds what the user enters, with one it edits that record.
 * The listener is told after the record is saved.
 */
class ItemMenuDialog(activity: Activity, private val item: HistoryItem? = null) : Dialog(activity) {

    interface Listener {
        fun onAction()
    }

    private var listener: Listener? = null

    fun setOnActionListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_history_menu)
        val input = findViewById<EditText>(R.id.history_menu_input)
        // The input is filled in only when editing; a new record starts from whatever the layout
        // puts in the field.
        item?.let { input.setText(it.content) }
        findViewById<View>(R.id.history_menu_cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.history_menu_save).setOnClickListener {
            // The text is saved exactly as entered, with no trimming or check, so empty input
            // still adds or updates a record.
            val content = input.text.toString()
            if (item == null) {
                HistoryStore.add(content)
            } else {
                item.content = content
                HistoryStore.update(item)
            }
            listener?.onAction()
            dismiss()
        }
    }
}
