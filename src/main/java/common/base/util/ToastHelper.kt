/*
 * Shows a message as a short toast on the application context.
 */
package common.base.util

import android.widget.Toast
import com.application.core.AppContext

object ToastHelper {
    fun show(msg: String) {
        Toast.makeText(AppContext.getInstance(), msg, Toast.LENGTH_SHORT).show()
    }
}
