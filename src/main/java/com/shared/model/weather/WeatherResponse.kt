package com.shared.model.weather

/** The weather answer of the server; mojiData is filled when weatherProvider is "moji". */
data class WeatherResponse(var weatherProvider: String? = null, var mojiData: WeatherData? = null)

data class WeatherData(var city: City? = null, var condition: Condition? = null)

data class City(var name: String? = null)

/** temp in degrees, condition in words, icon a numeric icon code. */
data class Condition(var temp: String? = null, var condition: String? = null, var icon: String? = null)
