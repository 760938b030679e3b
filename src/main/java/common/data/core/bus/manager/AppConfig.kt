package common.data.core.bus.manager

import common.util.helper.LocationStore

/** The app's city: the located one, or Beijing ("010") before any location. */
object AppConfig {
    fun cityCode(): String = LocationStore.cityCode() ?: "010"
}
