package app.data.core.bus.model

/** A row of the favourites tab: a section header when groupTitle is set, else a line. */
data class BusLineItem(
    var groupTitle: String? = null,
    var lineName: String? = null,
    var busLineId: String? = null,
    var startStation: String? = null,
    var endStation: String? = null,
    var cityCode: String? = null
)
