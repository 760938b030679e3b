package common.data.core.bus.bean

/** A station of the nearby list: its name, id and the lines through it. */
class ConfigStore {
    var name: String? = null
    var id: String? = null
    var lines: MutableList<BusLineInfo> = mutableListOf()
}
