package common.base.util

import android.provider.Settings
import com.application.core.AppContext
import common.utils.lib.ProtocolStore
import java.util.UUID

object DeviceInfo {
    /** The device's Android id; a device without one (such as the Robolectric host) gets a stored random id. */
    fun deviceId(): String =
        Settings.Secure.getString(AppContext.getInstance().contentResolver, Settings.Secure.ANDROID_ID)
            ?: ProtocolStore.getString("device_id")
            ?: UUID.randomUUID().toString().also { ProtocolStore.put("device_id", it) }
}
