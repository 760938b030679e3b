package common.base.util

import common.utils.lib.ProtocolStore

/** Stores a flag or value in the app's settings (the same store as ProtocolStore). */
object SpHelper {
    fun put(key: String, value: Any?) = ProtocolStore.put(key, value)
}
