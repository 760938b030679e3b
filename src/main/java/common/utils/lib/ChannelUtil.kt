package common.utils.lib

import android.content.Context
import android.content.pm.PackageManager

/**
 * The distribution channel, from the CHANNEL meta-data of the manifest ("" when there is none).
 */
object ChannelUtil {

    fun getChannel(context: Context): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getString("CHANNEL") ?: ""
    }
}
