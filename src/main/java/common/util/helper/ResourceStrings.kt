package common.util.helper

import com.application.core.AppContext
import com.privolix.bus.gjdl.R

object ResourceStrings {
    /** The nearby page's title: the app's name. */
    fun title(): String = AppContext.getInstance().getString(R.string.app_name)
}
