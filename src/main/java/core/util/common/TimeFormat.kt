package core.util.common

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeFormat {

    /** The current time as text, e.g. "2024-05-01 08:30". */
    fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date())
}
