package app.data.local.bus.entity

/** A saved bus line; cityCode + busLineId identify it. */
data class FavoriteBus(
    var lineName: String? = null,
    var busLineId: String? = null,
    var startStation: String? = null,
    var endStation: String? = null,
    var cityCode: String? = null,
    var userId: String? = null
)
