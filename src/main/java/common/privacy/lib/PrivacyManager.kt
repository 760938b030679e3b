package common.privacy.lib

import android.content.Context
import com.application.core.AppContext

/**
 * Whether the user has agreed to the privacy policy, kept across starts.
 */
object PrivacyManager {

    private const val KEY = "privacy_agreed"

    private fun prefs() = AppContext.getInstance().getSharedPreferences("privacy", Context.MODE_PRIVATE)

    fun setAgreed(agreed: Boolean) {
        prefs().edit().putBoolean(KEY, agreed).apply()
    }

    fun isAgreed(): Boolean = prefs().getBoolean(KEY, false)
}
