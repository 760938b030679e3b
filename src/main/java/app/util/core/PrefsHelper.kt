package app.util.core

import android.content.Context
import android.content.SharedPreferences
import com.application.core.AppContext

/**
 * The app's key-value settings, kept in one SharedPreferences file of the Application.
 */
object PrefsHelper {

    private fun prefs(): SharedPreferences =
        AppContext.getInstance().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    fun put(key: String, value: Any) {
        val editor = prefs().edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    fun getString(key: String): String? = prefs().getString(key, null)
}
