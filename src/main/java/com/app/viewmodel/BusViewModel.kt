package com.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import common.network.lib.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The nearby page's weather: posts the server's WeatherResponse, or the Exception of a failed call.
 */
class BusViewModel : ViewModel() {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val weather = MutableLiveData<Any?>()

    fun weatherLiveData(): LiveData<Any?> = weather

    fun loadWeather(headers: Map<String, Any>, params: Map<String, Any>) {
        scope.launch {
            try {
                weather.value = ApiClient(1).createService().getWeather(headers, params)
            } catch (e: Exception) {
                weather.value = e
            }
        }
    }

    override fun onCleared() {
        scope.cancel()
    }
}
