package common.data.core.bus.manager

import com.privolix.bus.gjdl.R

/** The header image of a weather icon code. */
object WeatherIcons {
    fun iconRes(code: Int): Int = when (code) {
        0, 30 -> R.drawable.weather_clear
        1, 2, 31 -> R.drawable.weather_cloudy
        else -> R.drawable.weather_other
    }
}
