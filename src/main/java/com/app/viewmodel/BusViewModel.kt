package com.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import common.network.lib.ApiClient
import kotlinx.coroutines.launch

/**
 * The nearby page's weather: posts the server's WeatherResponse, or the Exception of a failed call.
 */
class BusViewModel : ViewModel() {
    private val weather = MutableLiveData<Any?>()

    fun weatherLiveData(): LiveData<Any?> = weather

    fun loadWeather(headers: Map<String, Any>, params: Map<String, Any>) {
        viewModelScope.launch {
            try {
                weather.value = ApiClient(1).createService().getWeather(headers, params)
            } catch (e: Exception) {
                weather.value = e
            }
        }
    }
}
