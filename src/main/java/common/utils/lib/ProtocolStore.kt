/*
 * Reads and writes the "protocol_store" SharedPreferences file.
 */
package common.utils.lib

import android.content.Context
import android.content.SharedPreferences
import com.application.core.AppContext

/** The app's settings (agreement URLs, splash flags, keys), kept in SharedPreferences. */
object ProtocolStore {

    private fun prefs(): SharedPreferences =
        AppContext.getInstance().getSharedPreferences("protocol_store", Context.MODE_PRIVATE)

    fun put(key: String, value: Any?) {
        val editor = prefs().edit()
        // Null removes the key. Boolean, Int and Long keep their type, and anything else is stored
        // as toString(), so 2.5f becomes "2.5".
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply() writes asynchronously without blocking the caller.
        editor.apply()
    }

    /**
     * A missing key reads as false here and as null in getString.
     */
    fun getBoolean(key: String): Boolean = prefs().getBoolean(key, false)

    fun getString(key: String): String? = prefs().getString(key, null)
}
