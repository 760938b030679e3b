package common.data.core.bus.manager

import app.data.local.bus.entity.FavoriteBus
import app.data.local.bus.repository.FavoriteRepository
import app.data.local.bus.repository.UserManager
import common.data.core.bus.bean.BusLineInfo

/** The nearby page's name for the favourites store: it hands each call on to FavoriteRepository. */
object FavoriteStore {

    fun add(info: BusLineInfo) = FavoriteRepository.save(
        FavoriteBus(info.busLineName, info.busLineId, info.originatingStation, info.terminalStation,
            info.cityCode, UserManager.currentUserId())
    )

    fun remove(info: BusLineInfo) = FavoriteRepository.delete(FavoriteBus(busLineId = info.busLineId, cityCode = info.cityCode))

    fun contains(info: BusLineInfo): Boolean = FavoriteRepository.isSaved(info.cityCode ?: "", info.busLineId ?: "")
}
