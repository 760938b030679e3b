package app.util.common

import android.content.Context
import com.application.core.AppContext

/**
 * Small key/value store of city names and codes, kept in SharedPreferences.
 */
object CityStore {
    private fun prefs() = AppContext.getInstance().getSharedPreferences("city_store", Context.MODE_PRIVATE)

    fun put(key: String, value: String?) {
        prefs().edit().putString(key, value).apply()
    }

    fun get(key: String): String? = prefs().getString(key, null)
}
