package common.network.lib

import android.content.pm.PackageManager
import com.application.core.AppContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the backend service. The base URL is the manifest meta-data API_BASE_URL; [scene] names
 * the part of the app that asks (every scene talks to the same backend).
 */
class ApiClient(val scene: Int) {

    fun createService(): ApiService = Retrofit.Builder()
        .baseUrl(baseUrl())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)

    private fun baseUrl(): String {
        val app = AppContext.getInstance()
        val info = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
        return info.metaData.getString("API_BASE_URL")!!
    }
}
