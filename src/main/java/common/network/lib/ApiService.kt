/*
 * Retrofit interface for the backend, built by ApiClient with a Gson converter.
 */
package common.network.lib

import com.data.bean.ProtocolInfo
import com.net.response.ApiResponse
import com.network.request.FeedbackRequest
import com.shared.model.weather.WeatherResponse
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/** The app's backend: agreement list, weather and feedback. */
interface ApiService {

    /**
     * Every call is a suspend function, so it has to be called from a coroutine.
     */
    @GET("protocol/list")
    suspend fun getProtocolList(): ApiResponse<List<ProtocolInfo?>?>

    /**
     * Params are sent as form fields with headers given per call, and the weather reply is not
     * wrapped in ApiResponse.
     */
    @FormUrlEncoded
    @POST("weather")
    suspend fun getWeather(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any>,
        @FieldMap params: Map<String, @JvmSuppressWildcards Any>
    ): WeatherResponse

    /**
     * The request object is serialised by Gson into the JSON body.
     */
    @POST("feedback")
    suspend fun submitFeedback(@Body request: FeedbackRequest): ApiResponse<Any?>
}
