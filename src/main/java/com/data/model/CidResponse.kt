package com.data.model

/** A city id answer, resolved to a city name by CityNameResolver. */
data class CidResponse(var cid: String? = null)
