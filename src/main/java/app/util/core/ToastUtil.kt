/*
 * Shows a short toast on the application context, so no activity is needed.
 */
package app.util.core

import android.widget.Toast
import com.application.core.AppContext

object ToastUtil {
    fun show(message: String) {
        Toast.makeText(AppContext.getInstance(), message, Toast.LENGTH_SHORT).show()
    }
}
