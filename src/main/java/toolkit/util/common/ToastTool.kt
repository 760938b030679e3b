/*
 * Shows short toasts through the application context, so no activity is needed.
 */
package toolkit.util.common

import android.widget.Toast
import com.application.core.AppContext

object ToastTool {

    fun show(text: String) {
        Toast.makeText(AppContext.getInstance(), text, Toast.LENGTH_SHORT).show()
    }
}
