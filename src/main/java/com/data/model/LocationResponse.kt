package com.data.model

/**
 * The latest location result: state 1 is success, 0 failure; code is the area (adCode) of the city.
 */
data class LocationResponse(
    var state: Int = 0,
    var city: String? = null,
    var code: String? = null,
    var province: String? = null,
    var district: String? = null
)
