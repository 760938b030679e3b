package common.data.core.bus.bean

/** A line through a station of the nearby list; appCityCode is the app's city when it was found. */
data class BusLineInfo(
    var busLineName: String?,
    var busLineId: String?,
    var originatingStation: String?,
    var terminalStation: String?,
    var cityCode: String?,
    var appCityCode: String?
)
