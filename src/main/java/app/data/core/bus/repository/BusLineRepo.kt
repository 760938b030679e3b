package app.data.core.bus.repository

import app.data.core.bus.model.BusLineItem
import app.data.local.bus.entity.FavoriteBus
import app.data.local.bus.repository.FavoriteRepository
import app.data.local.bus.repository.UserManager

/** The favourites tab's name for the favourites store: it hands each call on to FavoriteRepository. */
object BusLineRepo {

    class Section(val title: String, val lines: List<BusLineItem>)

    fun loadFavorites(): List<Section> = listOf(
        Section("我的收藏", FavoriteRepository.favorites().map(::toItem)),
        Section("最近浏览", FavoriteRepository.recentViews().map(::toItem))
    )

    /** Drops the line from the tab: from the saved lines and from the recently viewed ones. */
    fun removeFavorite(item: BusLineItem) {
        FavoriteRepository.delete(toBus(item))
        FavoriteRepository.deleteView(toBus(item))
    }

    fun recordView(item: BusLineItem) = FavoriteRepository.recordView(toBus(item))

    private fun toItem(bus: FavoriteBus) =
        BusLineItem(null, bus.lineName, bus.busLineId, bus.startStation, bus.endStation, bus.cityCode)

    private fun toBus(item: BusLineItem) = FavoriteBus(item.lineName, item.busLineId, item.startStation,
        item.endStation, item.cityCode, UserManager.currentUserId())
}
