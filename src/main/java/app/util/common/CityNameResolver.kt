package app.util.common

import common.util.helper.LocationStore

/**
 * Gives the city name of a city id: the name saved with that code by the last location, else null.
 */
object CityNameResolver {
    fun resolve(cid: String?): String? =
        if (cid != null && cid == LocationStore.cityCode()) LocationStore.city() else null
}
