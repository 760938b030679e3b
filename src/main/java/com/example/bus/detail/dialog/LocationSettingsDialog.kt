/*
 * Shows a dialog saying location is off and reports the user's choice to an optional listener. The
 * host calls setListener before showing it. Each button calls its listener method first and then
 * closes the dialog.
 */
package com.example.bus.detail.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.privolix.bus.gjdl.R

/**
 * Tells that location (GPS) is off; confirm or cancel goes to the listener, then the dialog closes.
 */
class LocationSettingsDialog : DialogFragment() {

    interface Listener {
        fun onConfirm()
        fun onCancel()
    }

    /**
     * Stays null until setListener is called; then the buttons only close the dialog.
     */
    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_location_settings, container, false)

    /**
     * Each handler calls the listener before dismiss(), so the callback runs while the fragment is
     * still attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.location_settings_confirm).setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }
        view.findViewById<TextView>(R.id.location_settings_cancel).setOnClickListener {
            listener?.onCancel()
            dismiss()
        }
    }
}
