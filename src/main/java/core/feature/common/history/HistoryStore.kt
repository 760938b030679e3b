package core.feature.common.history

import android.content.Context
import com.application.core.AppContext
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import core.util.common.TimeFormat

/**
 * The history tab's records, kept as a JSON list in SharedPreferences so they outlive the app.
 */
object HistoryStore {

    private const val PREFS = "history_records"
    private const val KEY = "records"

    fun records(): List<HistoryItem> {
        val json = prefs().getString(KEY, null) ?: return emptyList()
        return Gson().fromJson(json, object : TypeToken<List<HistoryItem>>() {}.type) ?: emptyList()
    }

    /** Adds a record of [content] stamped with the current time. */
    fun add(content: String): HistoryItem {
        val list = records()
        val item = HistoryItem((list.maxOfOrNull { it.id } ?: 0) + 1, content, TimeFormat.now())
        save(list + item)
        return item
    }

    /** Replaces the record with the same id. */
    fun update(item: HistoryItem) {
        save(records().map { if (it.id == item.id) item else it })
    }

    fun remove(item: HistoryItem) {
        save(records().filter { it.id != item.id })
    }

    private fun save(list: List<HistoryItem>) {
        prefs().edit().putString(KEY, Gson().toJson(list)).apply()
    }

    private fun prefs() = AppContext.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
