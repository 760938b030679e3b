package common.base.util

import com.application.core.AppContext

object AppInfo {
    /** The app's version name from the manifest. */
    fun version(): String {
        val app = AppContext.getInstance()
        return app.packageManager.getPackageInfo(app.packageName, 0).versionName.orEmpty()
    }
}
