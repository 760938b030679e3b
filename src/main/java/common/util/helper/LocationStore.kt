package common.util.helper

import app.util.common.CityStore
import com.data.model.LocationResponse

/**
 * Keeps the last successful location; its code is the city of the app (AppConfig.cityCode()).
 */
object LocationStore {
    fun save(response: LocationResponse) {
        CityStore.put("location_code", response.code)
        CityStore.put("location_city", response.city)
    }

    fun cityCode(): String? = CityStore.get("location_code")

    fun city(): String? = CityStore.get("location_city")
}
