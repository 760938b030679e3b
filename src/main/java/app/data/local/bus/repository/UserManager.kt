package app.data.local.bus.repository

import app.util.core.PrefsHelper
import java.util.UUID

/** The app has no sign-in: the user is this installation, with an id made on first use. */
object UserManager {
    fun currentUserId(): String =
        PrefsHelper.getString("user_id") ?: UUID.randomUUID().toString().also { PrefsHelper.put("user_id", it) }
}
