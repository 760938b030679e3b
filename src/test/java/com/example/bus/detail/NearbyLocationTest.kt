/*
 * Drives MainActivity's nearby-location header under Robolectric. Each test sets shadow location,
 * permission or network state, starts the activity, taps the locate control, and checks AppConfig,
 * CurrentCity, LocationStore, toasts and the header views. start() waits for the header text, so
 * checks run after the first load. One test feeds AMapLocation results straight into
 * LocationProvider's private listener and reads the provider's response.
 */
package com.example.bus.detail

import android.app.Activity
import android.location.*
import android.net.ConnectivityManager
import android.provider.Settings
import android.view.View
import android.widget.*
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.core.common.module.location.CurrentCity
import app.core.common.module.location.LocationProvider
import app.ui.permission.PermissionDeniedDialog
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.app.viewmodel.BusViewModel
import com.data.model.LocationResponse
import com.example.bus.detail.dialog.LocationSettingsDialog
import com.galrovio.main.MainActivity
import com.privolix.bus.gjdl.R
import com.shared.model.MessageEvent
import com.shared.model.weather.*
import common.data.core.bus.manager.AppConfig
import common.ext.helper.DialogHelper
import common.util.helper.LocationStore
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testutil.AppTest

class NearbyLocationTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    private val perms = DialogHelper.locationPermissions()

    /**
     * Collects the text of each MessageEvent posted while it is registered, so a test can check
     * which events fired and how many.
     */
    class Events {
        val texts = mutableListOf<String?>()
        @Subscribe fun on(e: MessageEvent) { texts += e.text }
    }

    /** GPS on or off; a last known fix near lat/lon when lat is given. */
    private fun device(gps: Boolean = true, lat: Double? = null, lon: Double = 0.0) {
        // Only the GPS provider is touched. With lat null, any earlier last-known fix stays, which
        // the GPS-off test relies on when it turns GPS back on.
        val lm = shadowOf(app.getSystemService(LocationManager::class.java))
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, gps)
        if (lat != null) lm.setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lon; time = 1 })
    }

    /**
     * setup() takes the activity through create, start and resume, and waitFor then holds until
     * the header text is non-empty.
     */
    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        .also { waitFor { it.text(R.id.nerfxg_unuvqc_wbzmmt).isNotEmpty() } }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.locate() { findViewById<View>(R.id.vqqv_tcqhi).performClick(); idle(200) }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test fun readyLocatesSavesTheCityAndReloadsThePage() {
        shadowOf(app).grantPermissions(*perms)
        device(lat = 23.13, lon = 113.26)
        val events = Events().also { EventBus.getDefault().register(it) }
        val activity = start()
        activity.locate()
        assertEquals("440100", AppConfig.cityCode())
        assertEquals("广州市", CurrentCity.getCity())
        assertEquals(listOf("city_location"), events.texts)
        waitFor { activity.text(R.id.nerfxg_unuvqc_wbzmmt) == "广州市" }
        assertEquals("22°", activity.text(R.id.cnrw_giggevr_mptpaii))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ezlygt_yaooyyf_gxzsq).visibility)
    }

    @Test fun failuresAndTheProviderRules() {
        shadowOf(app).grantPermissions(*perms)
        device()
        start().locate()
        assertEquals("定位失败，请稍后再试！", toast())
        assertNull(LocationStore.cityCode())

        val provider = LocationProvider.instance
        // The listener is private, so reflection fetches the one held by the singleton provider to
        // push fixes into it directly.
        val listener = LocationProvider::class.java.getDeclaredField("locationListener")
            .apply { isAccessible = true }.get(provider) as AMapLocationListener
        // Reads locationResponse first, then delivers the fix and returns the object it read; the
        // assertions inspect that object after the callback has run.
        fun fix(city: String, adCode: String?) = provider.locationResponse.also {
            listener.onLocationChanged(AMapLocation().apply { this.city = city; this.adCode = adCode })
        }
        // A null adCode gives state 0. For the two special regions an adCode is mapped to the
        // region code, 810001 to 810000 and 820001 to 820000, after which state reads 1.
        assertEquals(0, fix("北京市", null).state)
        assertEquals("810000", fix("香港特别行政区", "810001").code)
        assertEquals("820000", fix("澳门特别行政区", "820001").code)
        assertEquals(1, provider.locationResponse.state)
    }

    @Test fun noNetworkAsksToConnect() {
        // There is no network and no permission, yet the no-network toast is expected; start() is
        // skipped, so nothing waits on the header here.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        Robolectric.buildActivity(MainActivity::class.java).setup().get().locate()
        assertEquals("请连接网络", toast())
    }

    @Test fun gpsOffOpensLocationSettingsThenLocatesOnReturn() {
        // GPS being off is answered with LocationSettingsDialog even though no permission has been
        // granted yet.
        device(gps = false, lat = 23.13, lon = 113.26)
        val activity = start()
        activity.locate()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<LocationSettingsDialog>().single()
        dialog.requireView().findViewById<View>(R.id.location_settings_confirm).performClick()
        idle()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started.intent.action)
        // Permissions and GPS are switched on before the result arrives, so the return path
        // locates with the earlier fix and saves 440100.
        shadowOf(app).grantPermissions(*perms)
        device(gps = true)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        idle(200)
        assertEquals("440100", LocationStore.cityCode())
    }

    @Test fun asksPermissionsLocatesOnGrantAndOpensDeniedDialogOnRefusal() {
        device(lat = 39.9, lon = 116.4)
        val activity = start()
        // Each round checks that exactly perms was requested and answers all of them with one
        // code: -1 is PERMISSION_DENIED and 0 is PERMISSION_GRANTED.
        fun answer(result: Int) {
            activity.locate()
            val request = shadowOf(activity).lastRequestedPermission
            assertArrayEquals(perms, request.requestedPermissions)
            activity.onRequestPermissionsResult(request.requestCode, perms, IntArray(perms.size) { result })
            idle(200)
        }
        answer(-1)
        // Refusal shows PermissionDeniedDialog; its button opens this app's details screen in
        // system settings, dismisses the dialog and leaves no city stored.
        val denied = ShadowDialog.getLatestDialog() as PermissionDeniedDialog
        assertEquals("无法使用位置权限", denied.findViewById<TextView>(R.id.fzuexxw_ilgtl).text)
        denied.findViewById<View>(R.id.ktuh_ihpuj_xdhox).performClick()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:com.privolix.bus.gjdl", settings.dataString)
        assertFalse(denied.isShowing)
        assertNull(LocationStore.cityCode())

        shadowOf(app).grantPermissions(*perms)
        answer(0)
        assertEquals("110000", LocationStore.cityCode())
    }

    @Test fun weatherHeaderShowsTheServersAnswerAndErrors() {
        val activity = start()
        assertEquals("3°", activity.text(R.id.cnrw_giggevr_mptpaii))
        assertEquals("晴", activity.text(R.id.hqcrfly_xggcwcm_qtpwsul))
        assertEquals(R.drawable.weather_clear,
            shadowOf(activity.findViewById<ImageView>(R.id.pgurdt_vhyzvl).drawable).createdFromResId)

        // The cast lets the test set the value directly on the main thread; this response is
        // expected to produce the service-error toast.
        val vm = ViewModelProvider(activity.homeFragment!!).get(BusViewModel::class.java)
        (vm.weatherLiveData() as MutableLiveData<Any?>).value =
            WeatherResponse("moji", WeatherData(City("北京市"), Condition("3", "晴", "sun")))
        assertEquals("服务异常，请稍后重试", toast())

        ShadowToast.reset()
        // A saved location with the unknown code 999999 makes the next launch's weather load end
        // in the same toast; resetting the toast first keeps the wait from matching the old one.
        LocationStore.save(LocationResponse(1, "无数据市", "999999"))
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { toast() == "服务异常，请稍后重试" }
        assertEquals("服务异常，请稍后重试", toast())
    }
}
