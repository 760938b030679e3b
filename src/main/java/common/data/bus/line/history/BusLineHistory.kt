/*
 * Stores the history list as Gson JSON in one SharedPreferences entry. Each change reads the whole
 * list, edits it and writes it back.
 */
package common.data.bus.line.history

import android.content.Context
import com.application.core.AppContext
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import common.data.bus.line.bean.BusLineBean

/** The lines opened from the line search, newest first, each once; kept across restarts. */
object BusLineHistory {
    private const val KEY = "bus_line_history"

    /**
     * The same name is used for both the preferences file and the key inside it.
     */
    private fun prefs() = AppContext.getInstance().getSharedPreferences(KEY, Context.MODE_PRIVATE)

    fun getList(): ArrayList<BusLineBean> {
        // Without a saved value the result is an empty list.
        val json = prefs().getString(KEY, null) ?: return ArrayList()
        return Gson().fromJson(json, object : TypeToken<ArrayList<BusLineBean>>() {}.type)
    }

    fun add(bean: BusLineBean) {
        val list = getList()
        // remove uses data class equality, so all five fields must match. Adding B to [A, B, C]
        // gives [B, A, C].
        list.remove(bean)
        list.add(0, bean)
        save(list)
    }

    fun clear() = save(ArrayList())

    private fun save(list: List<BusLineBean>) = prefs().edit().putString(KEY, Gson().toJson(list)).apply()
}
