package common.base.util

import common.utils.lib.ProtocolStore

/** Stores a flag or value in the app's settings. */
object SpUtil {
    fun put(key: String, value: Any) = ProtocolStore.put(key, value)
}
