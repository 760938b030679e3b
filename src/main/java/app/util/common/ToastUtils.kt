/*
 * Shows a message through ToastUtil, passing the text on as given.
 */
package app.util.common

import common.base.util.ToastUtil

object ToastUtils {
    fun show(message: String) = ToastUtil.show(message)
}
