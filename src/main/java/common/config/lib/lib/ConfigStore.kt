package common.config.lib.lib

import android.content.Context
import com.application.core.AppContext

/**
 * The app's stored switches (false until set).
 */
object ConfigStore {

    fun getBoolean(key: String): Boolean =
        AppContext.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean(key, false)
}
