package common.util.helper

import android.content.Context
import android.net.ConnectivityManager
import com.application.core.AppContext

object NetworkUtils {
    /** True when the device has a connected network. */
    fun isNetworkAvailable(): Boolean {
        val manager = AppContext.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
