package common.data.bus.line.bean

/** A line of the line search results and of its history. */
data class BusLineBean(
    var busLineName: String?,
    var busLineId: String?,
    var originatingStation: String?,
    var terminalStation: String?,
    var cityCode: String?
)
