/*
 * Wires the settings page's taps. Back closes the page, and each agreement entry opens the URL
 * stored under its key. Feedback opens FeedbackActivity, and complaint opens it with the extra
 * jubao_type 11.
 */
package com.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.privolix.bus.gjdl.R
import common.data.core.web.WebLauncher
import common.utils.lib.ProtocolStore

/**
 * Settings, opened from the nearby page: the four agreements that the splash stores, feedback and
 * complaint (FeedbackActivity with jubao_type 11).
 */
class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        findViewById<ImageView>(R.id.settings_back).setOnClickListener { finish() }
        agreement(R.id.settings_user_agreement, "user_agreement")
        agreement(R.id.settings_privacy_agreement, "privacy_agreement")
        agreement(R.id.settings_sdk_list, "sdk_list_agreement")
        agreement(R.id.settings_detailed_list, "detailed_list_agreement")
        // Plain feedback sends no jubao_type extra.
        findViewById<TextView>(R.id.settings_feedback).setOnClickListener {
            startActivity(Intent(this, FeedbackActivity::class.java))
        }
        findViewById<TextView>(R.id.settings_complaint).setOnClickListener {
            startActivity(Intent(this, FeedbackActivity::class.java).putExtra("jubao_type", 11))
        }
    }

    /** The entry's own text is the web page's title. */
    private fun agreement(id: Int, key: String) {
        val entry = findViewById<TextView>(id)
        // The URL is read from ProtocolStore on each tap, so it is whatever is stored at that
        // moment; the title is the entry's current text.
        entry.setOnClickListener { WebLauncher.open(this, ProtocolStore.getString(key), entry.text.toString(), 0) }
    }
}
