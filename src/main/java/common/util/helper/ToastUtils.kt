/*
 * Both methods show the same short toast through ToastUtil.
 */
package common.util.helper

import common.base.util.ToastUtil

object ToastUtils {
    fun showMessage(message: String) = ToastUtil.show(message)

    fun showToast(message: String) = ToastUtil.show(message)
}
