/*
 * Shows bus stations for the configured city and the local weather in a fragment. Setup runs once
 * in initViews, which wires list taps, header buttons and the locate button. loadData then starts
 * an asynchronous station search, shows or hides the location prompt panel and asks the view model
 * for weather. Search results return through onBusStationSearched, weather through the observed
 * live data into onWeatherResult, and location fixes through locationObserver, which saves the
 * fix, posts an event and reloads. One loadingDialog field is shared by search, location and
 * weather: each new start dismisses any showing instance before replacing it, and the result paths
 * dismiss it.
 */
package com.example.bus.detail

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.services.busline.BusStationQuery
import com.amap.api.services.busline.BusStationResult
import com.amap.api.services.busline.BusStationSearch
import com.amap.api.services.core.AMapException
import com.androidx.kernel.KernelTool
import com.privolix.bus.gjdl.R
import com.example.bus.base.BaseFragment2
import com.app.ui.activity.SettingsActivity
import com.example.bus.detail.adapter.BusStationAdapter
import com.example.bus.detail.dialog.LocationSettingsDialog
import com.shared.model.MessageEvent
import com.shared.model.weather.WeatherData
import com.shared.model.weather.WeatherResponse
import com.app.viewmodel.BusViewModel
import common.data.core.bus.bean.BusLineInfo
import common.data.core.bus.bean.ConfigStore
import common.data.core.bus.bean.WallMessage
import common.data.core.bus.manager.AppConfig
import common.data.core.bus.manager.FavoriteStore
import app.core.common.module.location.LocationProvider
import common.data.core.bus.manager.WeatherIcons
import common.data.core.web.WebLauncher
import common.ext.helper.DialogHelper
import common.util.helper.ClickBinder
import common.util.helper.LocationStore
import common.util.helper.NetworkUtils
import common.util.helper.ResourceStrings
import common.util.helper.StatusBarHelper
import common.util.helper.ToastUtils
import common.widget.dialog.OnClickHandler

import java.util.ArrayList
import java.util.Observable
import java.util.Observer

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Acts as its own listener for AMap bus station search, so results of searches built in
 * searchBusStations arrive in onBusStationSearched on this instance.
 */
class NearbyBusFragment : BaseFragment2<BusViewModel>(), DialogInterface.OnDismissListener, BusStationSearch.OnBusStationSearchListener {

    /**
     * Guards initViews so listeners, banners and the EventBus registration are set up only once,
     * even if setupViews runs again.
     */
    private var initialized = false
    /**
     * Last weather data accepted by onWeatherResult, set only when the provider field equals
     * "moji" and its data is non-null.
     */
    private var weatherData: WeatherData? = null

    /**
     * One adapter is kept for the fragment's life; each search hands it new rows through setData
     * instead of creating a new adapter.
     */
    private var adapter = BusStationAdapter()

    /**
     * Null until the first search or location start; each start dismisses the shown instance
     * before putting a new one here, so an earlier dialog is not left on screen without a
     * reference.
     */
    private var loadingDialog: OnClickHandler?=null

    /**
     * Filtered rows of the last successful search; cleared and refilled in onBusStationSearched,
     * then passed to the adapter.
     */
    var stations: MutableList<ConfigStore> = ArrayList()

    /**
     * Search term for BusStationQuery; combined with the configured city code, so results are
     * stations matching this term in that city.
     */
    private var keyword = "公交"

    override fun getLayoutIdValue(): Int {
        return R.layout.fragment_nearby_bus
    }

    override fun clearCacheForBase() {

    }

    override fun createViewModel(): BusViewModel {
        // Obtains the view model through Koin with no qualifier and no parameters.
        return getViewModel(BusViewModel::class, null, null)
    }

    override fun observeViewModelInternal() {
        // Weather results arrive untyped, as an Exception or a WeatherResponse, and
        // onWeatherResult sorts them; the fragment is the lifecycle owner.
        viewModel.weatherLiveData().observe(this) { data: Any? -> this.onWeatherResult(data) }
    }

    override fun setupViews() {
        initViews()
    }

    @SuppressLint("SetTextI18n")
    fun initViews() {
        if (initialized) return
        initialized = true

        DialogHelper.showBanner(requireActivity(), requireView().findViewById<FrameLayout>(R.id.vbhoo_qlwdgxt_gicw))

        StatusBarHelper.bindCompat(requireActivity(), requireView().findViewById<LinearLayoutCompat>(R.id.kwbcusn_slibzs_asnsw))

        StatusBarHelper.registerDefaults(requireActivity(), true)

        // Pairs with the unregister in onDestroy; until this runs, onEvent receives no WallMessage
        // posts.
        EventBus.getDefault().register(this)

        requireView().findViewById<AppCompatTextView>(R.id.sdmkkbz_yjjjgca).text = ResourceStrings.title()

        requireView().findViewById<RecyclerView>(R.id.prqfwfz_ddsu_kgkieu).layoutManager = LinearLayoutManager(requireContext())

        requireView().findViewById<RecyclerView>(R.id.prqfwfz_ddsu_kgkieu).adapter = adapter
        // Both branches open BusLineDetailActivity with the tapped line's id and city code under
        // request code 1001; only the dialog shown first depends on KernelTool.isKMarker().
        // Returning with 1001 makes onActivityResult rerun the station search.
        adapter.setOnBeanClick { bean ->
            if (KernelTool.isKMarker()) {
                DialogHelper.showConfirm(requireActivity()) {
                    val intent = Intent(requireActivity(), BusLineDetailActivity::class.java)
                    intent.putExtra("busLineId", bean.busLineId)
                    intent.putExtra("cityCode", bean.cityCode)
                    startActivityForResult(intent, 1001)
                }
            }else{
                DialogHelper.showOptions(requireActivity()) {
                    val intent = Intent(requireActivity(), BusLineDetailActivity::class.java)
                    intent.putExtra("busLineId", bean.busLineId)
                    intent.putExtra("cityCode", bean.cityCode)
                    startActivityForResult(intent, 1001)
                }
            }
        }

        // type 1 removes the line from FavoriteStore and any other value adds it; either way the
        // whole list is redrawn afterwards, inside the callback of the dialog chosen by
        // KernelTool.isKMarker().
        adapter.setOnFavoriteClick { bean, type ->
            if (KernelTool.isKMarker()) {
                DialogHelper.showConfirm(requireActivity()) {
                    if (type == 1) {
                        FavoriteStore.remove(bean)
                        ToastUtils.showMessage("已取消收藏")
                        adapter.notifyDataSetChanged()
                    } else {
                        FavoriteStore.add(bean)
                        ToastUtils.showMessage("已收藏")
                        adapter.notifyDataSetChanged()
                    }
                }
            }else{
                DialogHelper.showOptions(requireActivity()) {
                    if (type == 1) {
                        FavoriteStore.remove(bean)
                        ToastUtils.showMessage("已取消收藏")
                        adapter.notifyDataSetChanged()
                    } else {
                        FavoriteStore.add(bean)
                        ToastUtils.showMessage("已收藏")
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }

        //对TextView设置下划线
        requireView().findViewById<TextView>(R.id.jnyjekn_buhtkev).paint.flags = Paint.UNDERLINE_TEXT_FLAG

        ClickBinder.bind(requireView().findViewById<TextView>(R.id.jnyjekn_buhtkev), object : ClickBinder.Listener {
            override fun onClick() {
                WebLauncher.open(
                    requireContext(),
                    "https://beian.miit.gov.cn/#/Integrated/recordQuery",
                    "备案",
                    1
                )
            }
        })

        ClickBinder.bind(requireView().findViewById<AppCompatImageView>(R.id.wevjs_jtwomn_xryvp), object : ClickBinder.Listener {
            override fun onClick() {
                startActivity(Intent(requireActivity(), SettingsActivity::class.java))
            }
        })

        ClickBinder.bind(requireView().findViewById<AppCompatImageView>(R.id.yxwnjq_lvpyu), object : ClickBinder.Listener {
            override fun onClick() {
                // Clicks a view in the hosting activity's layout, so this button does whatever
                // that view's own click handler does.
                requireActivity().findViewById<View>(R.id.uvcke_djrmkl_tosmpc).performClick()
            }
        })

        ClickBinder.bind(requireView().findViewById<AppCompatImageView>(R.id.cqoiy_dnppzam), object : ClickBinder.Listener {
            override fun onClick() {
                val intent = Intent(requireActivity(), BusLineSearchActivity::class.java)
                // Passes the configured city code, so the line search covers the same city as this
                // list.
                intent.putExtra("cityCode", AppConfig.cityCode())
                startActivity(intent)
            }
        })

        ClickBinder.bind(requireView().findViewById<LinearLayout>(R.id.agrld_pjdgpp), object : ClickBinder.Listener {
            override fun onClick() {
                DialogHelper.showPrompt(requireActivity()) {
                    // StationSearchActivity starts with argument 1 only from inside the prompt
                    // dialog's callback.
                    StationSearchActivity.start(requireContext(), 1)
                }
            }
        })

        ClickBinder.bind(requireView().findViewById<AppCompatTextView>(R.id.vqqv_tcqhi), object : ClickBinder.Listener {
            override fun onClick() {
                // With network, GPS and all location permissions present, location starts at once.
                // With network and GPS on, the missing piece must be permissions, so they are
                // requested and startLocation runs from the request callback. With GPS off the
                // settings dialog opens, and its result returns as 999. Without network only a
                // toast is shown.
                if (isLocationReady()) {
                    startLocation()
                } else {
                    if (NetworkUtils.isNetworkAvailable()) {
                        if (isGpsEnabled()) {
                            // 申请权限
                            requestLocationPermissions()
                        } else {
                            showGpsDialog()
                        }
                    } else {
                        ToastUtils.showToast("请连接网络")
                    }
                }
            }
        })
    }

    /**
     * Each call starts a fresh station search, shows the location prompt panel only while location
     * is not ready, and requests weather for the configured city with a form-encoded header. It
     * runs when the fragment is shown again, on a WallMessage, from onLocationReady and after a
     * successful location fix.
     */
    private fun loadData() {
        searchBusStations()
        if (isLocationReady()) {
            requireView().findViewById<RelativeLayout>(R.id.ezlygt_yaooyyf_gxzsq).visibility = View.GONE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.ezlygt_yaooyyf_gxzsq).visibility = View.VISIBLE
        }
        val headers = mutableMapOf<String, Any>("Content-Type" to "application/x-www-form-urlencoded")
        var params = mutableMapOf<String, Any>()
        //加载天气
        params["city"] = AppConfig.cityCode()
        viewModel.loadWeather(headers, params)
    }

    /**
     * 开始定位
     */
    private fun startLocation() {

        loadingDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        loadingDialog = OnClickHandler(requireActivity())
        loadingDialog!!.show()

        // The observer is registered before the restart so the following fix reaches it; it
        // handles one update and then removes itself.
        LocationProvider.instance.registerObserver(locationObserver)
        LocationProvider.instance.restartLocation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCacheForBase()
    }

    private val locationObserver: Observer = object : Observer {
        // The cast expects updates to come from LocationProvider. State 1 counts as success: the
        // fix is saved, an event is posted and data reloads if the network is up. Any other state
        // dismisses the dialog and shows a failure toast.
        override fun update(observable: Observable?, o: Any?) {
            val locationSource =
                observable as LocationProvider
            val location = locationSource.locationResponse
            if (location.state == 1) {
                LocationStore.save(location)
                // Posting through the main looper delivers the MessageEvent with code -1 and
                // "city_location" from the UI thread, 100 ms after the fix was saved above.
                Handler(Looper.getMainLooper()).postDelayed({
                    EventBus.getDefault().post(MessageEvent(-1, "city_location"))
                }, 100)

                if (NetworkUtils.isNetworkAvailable()) {
                    // On this path the dialog is replaced by the one that searchBusStations shows
                    // and is closed when the search result arrives.
                    loadData()
                }
            } else {
                if (loadingDialog?.isShowing == true) {
                    loadingDialog?.dismiss()
                }
                ToastUtils.showToast("定位失败，请稍后再试！")
            }
            LocationProvider.instance.deleteObserver(this)
        }
    }

    /**
     * 检查权限
     *
     * @param permissions 权限
     * @return is granted
     */
    private fun checkPermissions(vararg permissions: String): Boolean {
        // Stops at the first denied permission and returns false; an empty argument list returns
        // true.
        for (perm in permissions) {
            if (isPermissionDenied(perm)) {
                return false
            }
        }
        return true
    }


    /**
     * Only the GPS provider is checked; network-based location being on does not count as ready.
     */
    private fun isGpsEnabled(): Boolean {
        return (requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager).isProviderEnabled(
            LocationManager.GPS_PROVIDER
        )
    }

    private fun isPermissionDenied(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            permission
        ) == PackageManager.PERMISSION_DENIED
    }

    private fun requestLocationPermissions() {
        val permissions = DialogHelper.locationPermissions()
        // Request code 3 with the helper's permission list; the trailing callback starts location.
        DialogHelper.requestPermissions(requireActivity(),
            3,
            *permissions
        ) { startLocation() }
    }

    /**
     * 定位权限是否都具备
     */
    private fun hasLocationPermissions(): Boolean {
        // All three must be granted. ACCESS_LOCATION_EXTRA_COMMANDS is a normal permission granted
        // at install, so in practice the result depends on the two location permissions.
        return checkPermissions(
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS"
        )
    }

    private fun isLocationReady(): Boolean {
        // Checked in order network, GPS, permissions, stopping at the first that fails. The same
        // test gates the locate button, the prompt panel in loadData and the 999 and 1000 results.
        return NetworkUtils.isNetworkAvailable()
                && this.isGpsEnabled()
                && this.hasLocationPermissions()
    }


    private fun onWeatherResult(o: Any?) {

        try {

            // Runs on every call, even a null one, so a weather reply also closes a dialog opened
            // by search or location.
            loadingDialog?.dismiss()

            o ?: return

            when (o) {
                is Exception -> {
                    ToastUtils.showToast("服务异常，请稍后重试")
                }

                is WeatherResponse -> {

                    // Only the "moji" provider updates the header; other providers, other result
                    // types and null data leave the shown weather unchanged.
                    if (o.weatherProvider == "moji") {
                        if (o.mojiData == null) return

                        weatherData = o.mojiData
                        //更新天气
                        requireView().findViewById<TextView>(R.id.cnrw_giggevr_mptpaii).text = o.mojiData?.condition?.temp + "°"
                        requireView().findViewById<TextView>(R.id.hqcrfly_xggcwcm_qtpwsul).text = o.mojiData?.condition?.condition.toString()
                        // The icon code is parsed as a number, so an icon of "3" picks
                        // WeatherIcons.iconRes(3); a missing or non-numeric code throws and lands
                        // in the catch below, which shows the service-error toast.
                        requireView().findViewById<ImageView>(R.id.pgurdt_vhyzvl).setImageResource(WeatherIcons.iconRes(Integer.parseInt(o.mojiData?.condition?.icon!!)))
                        requireView().findViewById<TextView>(R.id.nerfxg_unuvqc_wbzmmt).text = o.mojiData?.city?.name.toString()
                    }
                }
            }
        } catch (e: Exception) {

            loadingDialog?.dismiss()

            ToastUtils.showToast("服务异常，请稍后重试")
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // 999 comes back from the location settings screen and 1000 is handled the same way:
        // location starts only if everything is now ready. 1001 comes back from line detail and
        // reruns the search to refresh the list. Other codes are ignored.
        when (requestCode) {
            999 -> {
                if (isLocationReady()) {
                    startLocation()
                }
            }

            1000 -> {
                if (isLocationReady()) {
                    startLocation()
                }
            }

            1001 -> {
                searchBusStations()
            }

            else -> {}
        }
    }

    override fun onDismiss(di: DialogInterface?) {

    }

    /**
     * Queries the first page (pageNumber 0) of at most 10 stations for the keyword in the
     * configured city. If the search object cannot be built, the result handler runs at once with
     * null, which shows the empty view and a toast. Otherwise the search runs asynchronously and
     * reports back to this fragment.
     */
    private fun searchBusStations() {

        loadingDialog?.let {
            // 如果 Dialog 已经在显示，则先取消掉
            if (it.isShowing) {
                it.dismiss()
            }
        }
        loadingDialog = OnClickHandler(requireActivity())
        loadingDialog!!.show()


        var query = BusStationQuery(keyword, AppConfig.cityCode())
        query.pageSize = 10;
        query.pageNumber = 0;
        var busStationSearch: BusStationSearch? = null
        try {
            busStationSearch = BusStationSearch(requireActivity(), query)
            busStationSearch.setOnBusStationSearchListener(this)

        } catch (e: AMapException) {
            e.printStackTrace()
            // No search can run: the failure is shown as a search that found nothing.
            onBusStationSearched(null, 0)
            return
        }
        busStationSearch!!.searchBusStationAsyn()
    }

    override fun onBusStationSearched(result: BusStationResult?, rCode: Int) {

        // The list is shown by default. The empty view comes back below for a null result, a
        // failed search or when no station survives filtering.
        requireView().findViewById<LinearLayout>(R.id.fbrz_ejno_ztud).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.prqfwfz_ddsu_kgkieu).visibility = View.VISIBLE

        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }

        // A null result or any code other than CODE_AMAP_SUCCESS is treated as no data. In this
        // branch stations and the adapter keep their earlier contents, while the list view is
        // hidden.
        if (result == null || rCode != AMapException.CODE_AMAP_SUCCESS) {
            ToastUtils.showMessage("对不起，没有搜索到相关数据！")

            requireView().findViewById<LinearLayout>(R.id.fbrz_ejno_ztud).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.prqfwfz_ddsu_kgkieu).visibility = View.GONE
        } else {
            // 查询数据转自定义数据
            val list = result.getBusStations()

            // The same list is reused across searches, so rows from the previous search are
            // dropped here before refilling.
            if (stations.size > 0) {
                stations.clear()
            }

            // Stations whose name contains "招呼站" are skipped, and "(公交站)" is stripped from the
            // shown name, so "X(公交站)" becomes "X". A line is kept only if it has a non-empty
            // origin and terminal, and a station only if at least one of its lines is kept.
            list.forEach{ item ->
                if (item.getBusStationName().contains("招呼站")) {
                    return@forEach
                }
                val cityCode = item.cityCode
                val station = ConfigStore()
                val lines: MutableList<BusLineInfo> = mutableListOf()
                station.name = item.getBusStationName().replace("(公交站)", "")
                station.id = item.getBusStationId()

                item.busLineItems.forEach{ busLineItem ->
                    if (!busLineItem.getOriginatingStation().isNullOrEmpty()) {
                        if (!busLineItem.getTerminalStation().isNullOrEmpty()) {
                            // Each BusLineInfo stores both the station item's city code and the
                            // configured city code.
                            lines.add(
                                BusLineInfo(
                                    busLineItem.getBusLineName(),
                                    busLineItem.getBusLineId(),
                                    busLineItem.originatingStation,
                                    busLineItem.terminalStation,
                                    cityCode,
                                    AppConfig.cityCode()
                                )
                            )
                        }
                    }
                }
                station.lines = lines
                if (lines.size > 0) {
                    stations.add(station)
                }
            }
            // Reached when every station was skipped or had no usable line; the adapter still
            // receives the empty list below.
            if (stations.isEmpty()) {
                // 查询结果为空，展示空视图
                requireView().findViewById<LinearLayout>(R.id.fbrz_ejno_ztud).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.prqfwfz_ddsu_kgkieu).visibility = View.GONE
            }
            adapter.setData(stations)

            adapter.notifyDataSetChanged()
        }
    }


    /**
     * Reloads each time the fragment becomes visible again; hiding it keeps the current data.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
           loadData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initViews.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(wallMsg: WallMessage) {
        if (NetworkUtils.isNetworkAvailable()) {
            loadData()
        }
    }


    override fun onPause() {
        super.onPause()
        // Only the dialog is closed; a pending search or location observer stays in place and can
        // still deliver its result later.
        loadingDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    override fun onLocationReady() {
        // Hook from the base class; the reload needs the network.
        if (NetworkUtils.isNetworkAvailable()) {
            loadData()
        }
    }

    private fun showGpsDialog() {
        val locationSettingsDialog = LocationSettingsDialog()
        locationSettingsDialog.setListener(object : LocationSettingsDialog.Listener {
            // Confirming opens the system location settings with request code 999, and
            // onActivityResult then checks readiness again; cancelling does nothing.
            override fun onConfirm() {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivityForResult(intent, 999)
            }

            override fun onCancel() {
            }
        })
        locationSettingsDialog.show(requireActivity().supportFragmentManager, "")
    }
}
