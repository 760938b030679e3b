/*
 * Hands each key and value on to SpUtil.put unchanged.
 */
package app.util.common

import common.base.util.SpUtil

object SpUtils {
    fun put(key: String, value: Any) = SpUtil.put(key, value)
}
