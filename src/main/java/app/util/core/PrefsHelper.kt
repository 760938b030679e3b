package app.util.core

import common.utils.lib.ProtocolStore

/**
 * The app's key-value settings, kept with ProtocolStore's.
 */
object PrefsHelper {

    fun put(key: String, value: Any) = ProtocolStore.put(key, value)

    fun getString(key: String): String? = ProtocolStore.getString(key)
}
