package app.data.local.bus.repository

import app.data.local.bus.entity.FavoriteBus
import app.util.core.PrefsHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The one store of saved lines (and of recently viewed ones), newest first, kept as JSON in the
 * app's preferences. A line is identified by cityCode + busLineId.
 */
object FavoriteRepository {

    private const val FAVORITES = "favorite_lines"
    private const val RECENT = "recent_lines"
    private const val RECENT_MAX = 20

    fun isSaved(cityCode: String, busLineId: String): Boolean = find(cityCode, busLineId) != null

    /** The saved line's name, or "" when the line is not saved. */
    fun lookupName(cityCode: String, busLineId: String): String = find(cityCode, busLineId)?.lineName ?: ""

    fun save(bus: FavoriteBus) = write(FAVORITES, listOf(bus) + others(FAVORITES, bus))

    fun delete(bus: FavoriteBus) = write(FAVORITES, others(FAVORITES, bus))

    fun favorites(): List<FavoriteBus> = read(FAVORITES)

    fun recordView(bus: FavoriteBus) = write(RECENT, (listOf(bus) + others(RECENT, bus)).take(RECENT_MAX))

    fun deleteView(bus: FavoriteBus) = write(RECENT, others(RECENT, bus))

    fun recentViews(): List<FavoriteBus> = read(RECENT)

    private fun find(cityCode: String, busLineId: String) =
        read(FAVORITES).firstOrNull { it.cityCode.orEmpty() == cityCode && it.busLineId.orEmpty() == busLineId }

    private fun others(key: String, bus: FavoriteBus) =
        read(key).filterNot { it.cityCode == bus.cityCode && it.busLineId == bus.busLineId }

    private fun read(key: String): List<FavoriteBus> {
        val json = PrefsHelper.getString(key) ?: return emptyList()
        return Gson().fromJson(json, object : TypeToken<List<FavoriteBus>>() {}.type)
    }

    private fun write(key: String, list: List<FavoriteBus>) = PrefsHelper.put(key, Gson().toJson(list))
}
