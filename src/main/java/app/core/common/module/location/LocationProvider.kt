/*
 * Runs single-shot, high-accuracy AMap location requests and publishes each outcome to
 * java.util.Observable observers through one shared LocationResponse. The lazily created singleton
 * builds its AMapLocationClient in init, so the client exists before restartLocation stops and
 * starts it. Each callback goes to handleLocation, which sets state to 1 with province, city,
 * district and an administrative code, or sets state to 0 on failure. It then marks the object
 * changed, notifies observers and stops the client. A main-thread Handler can publish a failure or
 * a city resolved from a cid the same way. Observers read the shared LocationResponse after
 * notification, because notifyObservers is called with no argument.
 */
package app.core.common.module.location

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.data.model.CidResponse
import com.data.model.LocationResponse
import com.application.core.AppContext
import java.util.Observable
import java.util.Observer
import app.util.common.CityNameResolver

/**
 * 定位封装类
 */
class LocationProvider private constructor() : Observable() {

	companion object {
		/**
		 * Kotlin's default lazy is synchronized, so one provider is created even if several
		 * threads read instance first.
		 */
		private val instanceHolder = lazy {
			LocationProvider()
		}
		val instance by instanceHolder
		// 主线程消息：1 表示定位失败，2 表示根据 cid 解析出城市
		private val cidHandler = Handler(Looper.getMainLooper()) {
				when (it.what) {
					1 -> {
						instance.locationResponse.state = 0
						// Observable only notifies after setChanged, so dropping it would silence
						// observers.
						instance.setChanged()
						instance.notifyObservers()
					}

					2 -> {
						val response = it.obj as CidResponse
						val city = CityNameResolver.resolve(response.cid)!!
						Log.e("LocationUtils==", city)
						instance.locationResponse.state = 1
						instance.locationResponse.city = city
						instance.setChanged()
						instance.notifyObservers()
					}
				}
				true
		}

		private fun handleLocation(provide: LocationProvider, location: AMapLocation?) {

			if (location != null) {

				if (location.errorCode == 0) {
					Log.e(
						"LocationUtils",
						"province:${location.province}=city:" + location.city + "=cityCode:${location.cityCode}=district" + location.district
					)
					// The city is saved before the adCode check, so it is stored even when this
					// branch then reports failure.
					CurrentCity.setCity(location.city)
					if (TextUtils.isEmpty(location.adCode)) {
						val errorMsg = location.errorInfo
						Log.e("LocationUtils", "失败$errorMsg")
						provide.locationResponse.state = 0
						provide.setChanged()
						provide.notifyObservers()
					} else {
						val cityName = location.city!!
						// 香港、澳门使用固定的行政区划代码
						if (cityName.contains("香港")) {
							provide.locationResponse.province = location.province
							provide.locationResponse.city = location.city
							provide.locationResponse.district = location.district
							provide.locationResponse.state = 1
							provide.locationResponse.code = "810000"
						} else if (cityName.contains("澳门")) {
							provide.locationResponse.province = location.province
							provide.locationResponse.city = location.city
							provide.locationResponse.district = location.district

							provide.locationResponse.state = 1
							provide.locationResponse.code = "820000"
						} else {
							provide.locationResponse.province = location.province
							provide.locationResponse.city = location.city
							provide.locationResponse.district = location.district
							provide.locationResponse.state = 1
							// Other cities publish the SDK's adCode unchanged as code.
							provide.locationResponse.code = location.adCode
						}
						provide.setChanged()
						provide.notifyObservers()
					}

				} else {
					Log.e("LocationUtils", "location Error, ErrCode:" + location.errorCode + ", errInfo:" + location.errorInfo)
					provide.locationResponse.state = 0
					provide.setChanged()
					provide.notifyObservers()
				}
			}
			// Each callback ends the request, so a further fix needs restartLocation.
			if (provide.mLocationClient != null) {
				provide.mLocationClient.stopLocation()
			}
		}
	}

	private val locationListener = AMapLocationListener { location ->
		handleLocation(this, location)
	}
	lateinit var mLocationOption: AMapLocationClientOption
	lateinit var mLocationClient: AMapLocationClient
	/**
	 * Callbacks overwrite its fields in place; a failure sets only state, so city and code keep
	 * earlier values.
	 */
	val locationResponse = LocationResponse()


	fun registerObserver(observer: Observer) {
		addObserver(observer)
	}

	/**
	 * Stopping first ends any request already running before a new one starts.
	 */
	fun restartLocation() {
		if (mLocationClient != null) {
			mLocationClient.stopLocation()
			mLocationClient.startLocation()
		}
	}

	fun setupLocationClient() {
		mLocationClient = AMapLocationClient(AppContext.getInstance())
		mLocationClient.setLocationListener(locationListener)
		mLocationOption = AMapLocationClientOption()
		mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy //设置定位模式为高精度模式
		mLocationOption.isOnceLocation = true //单次定位
		mLocationOption.isOnceLocationLatest = true
		mLocationOption.isNeedAddress = true //返回地址信息
		// Ten seconds, given in milliseconds.
		mLocationOption.httpTimeOut = 10000L
		mLocationClient.setLocationOption(mLocationOption)
	}

	init {
		setupLocationClient()
	}

}
