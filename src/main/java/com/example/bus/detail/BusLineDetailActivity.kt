/*
 * Shows one bus line on an AMap map, with its name, origin, terminal, a horizontal list of
 * stations and a favorite toggle. initView reads busLineId and cityCode from the intent, sets the
 * favorite icon and prepares the map, then creates a RouteSearch and starts a BusLineSearch by
 * line id. When the line result arrives, the header is filled from the first returned line and a
 * bus route search runs between that line's first and last coordinates; 500 ms later the line is
 * drawn on the map. The route result fills stationNames, which the swap button and the adapter
 * also read.
 */
package com.example.bus.detail

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.amap.api.maps.model.Marker
import com.amap.api.services.busline.BusLineItem
import com.amap.api.services.busline.BusLineQuery
import com.amap.api.services.busline.BusLineResult
import com.amap.api.services.busline.BusLineSearch
import com.amap.api.services.busline.BusLineSearch.OnBusLineSearchListener
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.RouteSearch.OnRouteSearchListener
import com.amap.api.services.route.WalkRouteResult
import com.androidx.kernel.KernelTool
import com.privolix.bus.gjdl.R
import com.example.bus.base.BaseActivity
import com.example.bus.detail.adapter.BusStationAdapter
import org.greenrobot.eventbus.EventBus
import app.data.local.bus.entity.Event
import app.data.local.bus.entity.FavoriteBus
import app.data.local.bus.overlay.BusLineDrawer
import app.data.local.bus.repository.FavoriteRepository
import app.data.local.bus.repository.UserManager
import app.ui.util.ResourceStrings
import app.util.common.BannerHelper
import app.util.common.ClickHelper
import app.util.common.SpUtils
import app.util.common.ToastUtils

/**
 * The activity is the listener for the line search, the route search, marker clicks and info
 * windows, and it forwards its lifecycle calls to mapView.
 */
class BusLineDetailActivity : BaseActivity(), OnBusLineSearchListener, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, OnRouteSearchListener {
    /**
     * Set only in onBusRouteSearched, after a successful result that has at least one path.
     */
    var busRouteResult: BusRouteResult? = null
    var aMap: AMap? = null
    var busLineResult: BusLineResult? = null
    /**
     * Resolved on first use, so the lookup waits until initView first touches mapView instead of
     * running while the activity is constructed.
     */
    private val mapView: MapView by lazy { findViewById<MapView>(R.id.spwa_bjro_zjjm) }
    private var busLineId: String? = null
    private var busLineQuery: BusLineQuery? = null
    /**
     * Read from FavoriteRepository once in initView; after that, toggleFavorite flips it without
     * checking the repository again.
     */
    private var isFavorite = false
    private var cityCode: String? = null
    private var busLines: List<BusLineItem>? = null
    private var routeSearch: RouteSearch? = null
    /**
     * searchRoute plans a route only when it is given this value, and showBusLineInfo always
     * passes it.
     */
    private val busRouteType = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_bus_line_detail
    }

    override fun initBanner() {
        val rlbanner = findViewById<RelativeLayout>(R.id.tgynez_lgyd)
        BannerHelper.init(this, rlbanner)
        BannerHelper.show(this)
    }

    /**
     * After a route result this holds the origin, then the stations passed, then the terminal; the
     * swap button replaces it with a reversed copy.
     */
    private var stationNames: MutableList<String> = mutableListOf()

    private var adapter: BusStationAdapter = BusStationAdapter()
    override fun initView(savedInstanceState: Bundle?) {
        SpUtils.put("isFirst1", true)
        ResourceStrings.runOnce(this) {
        }
        findViewById<ImageView>(R.id.vlylwn_wvne_ielc)
            .setOnClickListener { finish() }
        // Either extra may be null: isSaved then receives an empty string, and BusLineQuery
        // receives the null.
        busLineId = intent.getStringExtra("busLineId")
        cityCode = intent.getStringExtra("cityCode")
        println("传过来数据busLineId" + busLineId + "----cityCode" + cityCode)
        isFavorite = FavoriteRepository
                .isSaved(
                        cityCode ?: "",
                        busLineId ?: ""
                )
        if (isFavorite) {
            findViewById<AppCompatImageView>(R.id.bnbe_ugah_tvbesu).setImageResource(R.mipmap.favorite_on)
        } else {
            findViewById<AppCompatImageView>(R.id.bnbe_ugah_tvbesu).setImageResource(R.mipmap.favorite_off)
        }
        // 初始化地图
        mapView.onCreate(savedInstanceState)
        // 初始化地图
        initMapAndRoute()
        // The station list scrolls sideways and is fed by the shared adapter.
        findViewById<RecyclerView>(R.id.nvjx_ozlgqj).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.nvjx_ozlgqj).adapter = adapter
        ClickHelper.setOnClick(findViewById<AppCompatImageView>(R.id.gqsqfa_elvd), object : ClickHelper.OnClickCallback {
            override fun onClick() {
                // The swap button swaps the header stations and reverses the list: from [A, B, C],
                // the start view shows C, the end view shows A, and the list becomes [C, B, A]. An
                // empty list does nothing.
                if (getStationNames().size > 0) {
                    findViewById<AppCompatTextView>(R.id.krbrpt_ovqy_wmumpv).text = getStationNames().get(getStationNames().size - 1)
                    findViewById<AppCompatTextView>(R.id.rlujy_puzam_kowlp).text = getStationNames().get(0)
                    // setStationNames replaces stationNames with a reversed copy, so the following
                    // getStationNames calls already see the new order.
                    setStationNames(getStationNames().reversed())
                    adapter.setData(getStationNames())
                    adapter.setCount(getStationNames().size)
                    findViewById<RecyclerView>(R.id.nvjx_ozlgqj).smoothScrollToPosition(0)
                }
            }
        })
        ClickHelper.setOnClick(findViewById<AppCompatImageView>(R.id.bnbe_ugah_tvbesu), object : ClickHelper.OnClickCallback {
            override fun onClick() {
                // Both branches run toggleFavorite only through a dialog callback, so the state
                // changes only after the dialog calls back.
                if (KernelTool.isKMarker()) {
                    ResourceStrings.showKMarkerDialog(this@BusLineDetailActivity) {
                        toggleFavorite()
                    }
                } else {
                    ResourceStrings.showDialog(this@BusLineDetailActivity) {
                        toggleFavorite()
                    }
                }
            }
        })


    }

    private fun searchBusLine() {
        // The query object is kept so onBusLineSearched can tell whether a result belongs to this
        // search.
        busLineQuery = BusLineQuery(busLineId, BusLineQuery.SearchType.BY_LINE_ID, cityCode)
        try {
            val busLineSearch = BusLineSearch(this, busLineQuery)
            busLineSearch.setOnBusLineSearchListener(this)
            busLineSearch.searchBusLineAsyn()
        } catch (e: AMapException) {
            e.printStackTrace()
        }
    }

    /**
     * Stores a new mutable copy, so the clear and add calls in onBusRouteSearched never change the
     * list the caller passed in.
     */
    fun setStationNames(data: List<String>) {
        stationNames = data.toMutableList()
    }

    /**
     * Written only when a favorite is removed, and read when a favorite is added later in the same
     * screen.
     */
    private var lineName = ""

    private fun initMapAndRoute() {
        // The map and its listeners are set up only once, even if this method runs again.
        if (aMap == null) {
            aMap = mapView.map
            setupMapListeners()
        }

        // routeSearch is created before searchBusLine, because the line result leads to
        // searchRoute. If the constructor throws, routeSearch stays null and no route is searched.
        try {
            routeSearch = RouteSearch(this)
            routeSearch!!.setRouteSearchListener(this)
        } catch (e: AMapException) {
            e.printStackTrace()
        }
        searchBusLine()
    }

    private fun setupMapListeners() {
        aMap!!.setOnMarkerClickListener(this)
        aMap!!.setInfoWindowAdapter(this)
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
        SpUtils.put("isFirst", false)
    }


    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }


    /**
     * The flag, the toast and the icon change before the repository call. A saved favorite takes
     * its name and stations from the header views as they read at that moment, so after a swap the
     * start and end are stored swapped.
     */
    private fun toggleFavorite() {
        if (isFavorite) {
            isFavorite = false
            ToastUtils.show("取消收藏成功")
            findViewById<AppCompatImageView>(R.id.bnbe_ugah_tvbesu).setImageResource(R.mipmap.favorite_off)
            // The stored name is read before the delete, while the record still exists.
            lineName = FavoriteRepository.lookupName(cityCode.toString(), busLineId.toString())
            FavoriteRepository
                .delete(FavoriteBus(busLineId = busLineId, cityCode = cityCode))
            // Other EventBus subscribers are told that the favorites changed.
            EventBus.getDefault().post(Event())
        } else {
            isFavorite = true
            ToastUtils.show("收藏成功")
            findViewById<AppCompatImageView>(R.id.bnbe_ugah_tvbesu).setImageResource(R.mipmap.favorite_on)
            if (lineName == null ||lineName.isEmpty()) {
                FavoriteRepository.save(FavoriteBus(
                    lineName = findViewById<TextView>(R.id.ncvvd_oaooz).text.toString(),
                    busLineId = busLineId,
                    startStation = findViewById<AppCompatTextView>(R.id.krbrpt_ovqy_wmumpv).text.toString(),
                    endStation = findViewById<AppCompatTextView>(R.id.rlujy_puzam_kowlp).text.toString(),
                    cityCode = cityCode,
                    userId = UserManager.currentUserId())
                )
            }else{
                FavoriteRepository.save(FavoriteBus(
                    lineName = findViewById<TextView>(R.id.ncvvd_oaooz).text.toString(),
                    busLineId = busLineId,
                    startStation = findViewById<AppCompatTextView>(R.id.krbrpt_ovqy_wmumpv).text.toString(),
                    endStation = findViewById<AppCompatTextView>(R.id.rlujy_puzam_kowlp).text.toString(),
                    cityCode = cityCode,
                    userId = UserManager.currentUserId())
                )
            }
            EventBus.getDefault().post(Event())
        }
    }

    override fun onBusLineSearched(result: BusLineResult?, code: Int) {
        // Only CODE_AMAP_SUCCESS is handled as success. Any other code is shown to the user as a number.
        if (code == AMapException.CODE_AMAP_SUCCESS) {
            // A result is used only if it carries the same query object this screen sent. A null
            // result or a different query shows the no-data toast.
            if (result != null && result.query != null && result.query == busLineQuery) {
                if (result.query.category == BusLineQuery.SearchType.BY_LINE_ID || result.query.category == BusLineQuery.SearchType.BY_LINE_NAME) {
                    // Clears earlier overlays before a new line is drawn.
                    aMap?.clear()
                    busLineResult = result
                    busLines = busLineResult!!.busLines
                    // Only the first returned line is shown and drawn. An empty list shows nothing
                    // and gives no toast.
                    if (busLines != null && busLines!!.isNotEmpty()) {
                        showBusLineInfo(busLines!![0], 1)
                        // Drawing waits 500 ms on the main thread, after the header and route
                        // search have been started.
                        Handler(Looper.getMainLooper()).postDelayed({
                            drawFirstBusLine()
                        }, 500)
                    }
                }
            } else {
                ToastUtils.show("对不起，没有搜索到相关数据！")
            }
        } else {
            ToastUtils.show("线路查找失败，错误码为:$code")
        }
    }


    fun getStationNames(): List<String> {
        return stationNames
    }

    /**
     * Returning false does not consume the click, so the map keeps its default marker behaviour.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        return false
    }

    fun showBusLineInfo(busLineItem: BusLineItem, direction: Int) {
        try {
            // Keeps the part before the first "(", so "12路(A--B)" becomes "12路". A name with no
            // "(" is kept whole.
            findViewById<TextView>(R.id.ncvvd_oaooz).text = busLineItem.busLineName.split("(")[0]
        } catch (e: Exception) {
            findViewById<TextView>(R.id.ncvvd_oaooz).text = busLineItem.busLineName
        }
        findViewById<AppCompatTextView>(R.id.krbrpt_ovqy_wmumpv).text = busLineItem.originatingStation
        findViewById<AppCompatTextView>(R.id.rlujy_puzam_kowlp).text = busLineItem.terminalStation
        val mStartPoint: LatLonPoint
        val mEndPoint: LatLonPoint
        val busLinePoints = busLineItem.directionsCoordinates
        // With no coordinates, no route search runs, so stationNames stays empty and the panels
        // keep their current visibility.
        if (busLinePoints.size > 0) {
            mStartPoint = busLinePoints[0]
            mEndPoint = busLinePoints[busLinePoints.size - 1]
            searchRoute(busRouteType, 0, mStartPoint, mEndPoint)
        }
    }

    private fun drawFirstBusLine() {
        // busLines has at least one entry here, because the delayed draw is scheduled only for a
        // non-empty list.
        BusLineDrawer(this, aMap, busLines!![0]).apply {
            addStartEnd()
            addStations()
            moveCamera()
        }
    }

    override fun onBusRouteSearched(result: BusRouteResult?, code: Int) {
        if (code == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.paths != null) {
                if (result.paths.size > 0) {
                    busRouteResult = result
                    // Cleared before refilling, so a repeated callback does not add the same
                    // stations twice.
                    stationNames.clear()
                    for (path in busRouteResult!!.paths) {
                        for (step in path.steps) {
                            // Only single-step paths count. A step adds its passStations when one
                            // of its busLines has this screen's line id, and the break stops
                            // checking that step's other lines. Each path that qualifies appends
                            // its stations.
                            if (path.steps.size == 1) {
                                for (line in step.busLines) {
                                    if (line.busLineId == busLineId) {
                                        for (station in step.busLine.passStations) {
                                            stationNames.add(station.busStationName)
                                        }
                                        break
                                    }
                                }
                            }
                        }
                    }
                    println("规划路线--找到站点个数结束---" + stationNames.size)
                    // When no station is found, the empty panel replaces the list and the map, and
                    // the method returns before the origin and terminal are added.
                    if (stationNames.size == 0) {
                        findViewById<LinearLayout>(R.id.caywaoq_edmomda).visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.nvjx_ozlgqj).visibility = View.GONE
                        findViewById<MapView>(R.id.spwa_bjro_zjjm).visibility = View.GONE
                        return
                    } else {
                        findViewById<LinearLayout>(R.id.caywaoq_edmomda).visibility = View.GONE
                        findViewById<RecyclerView>(R.id.nvjx_ozlgqj).visibility = View.VISIBLE
                        findViewById<MapView>(R.id.spwa_bjro_zjjm).visibility = View.VISIBLE
                    }

                    // The origin and terminal come from the header views, so passed stations [B,
                    // C] become [A, B, C, D].
                    stationNames.add(0, findViewById<AppCompatTextView>(R.id.krbrpt_ovqy_wmumpv).text.toString().trim())
                    stationNames.add(findViewById<AppCompatTextView>(R.id.rlujy_puzam_kowlp).text.toString().trim())
                    adapter.setData(stationNames)
                    adapter.setCount(stationNames.size)
                } else {
                    findViewById<LinearLayout>(R.id.caywaoq_edmomda).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.nvjx_ozlgqj).visibility = View.GONE
                    findViewById<MapView>(R.id.spwa_bjro_zjjm).visibility = View.GONE
                }
            } else {
                ToastUtils.show("对不起，没有搜索到相关数据！")
            }
        } else {
            ToastUtils.show("线路查找失败，错误码为:$code")
        }
    }

    /**
     * mode is passed through as the bus query mode; showBusLineInfo always sends 0.
     */
    fun searchRoute(routeType: Int, mode: Int, mStartPoint: LatLonPoint, mEndPoint: LatLonPoint) {
        val fromAndTo = RouteSearch.FromAndTo(mStartPoint, mEndPoint)
        if (routeType == busRouteType) { // 公交路线规划
            val busRouteQuery = RouteSearch.BusRouteQuery(fromAndTo, mode, cityCode, 0) // 第一个参数表示路径规划的起点和终点，第二个参数表示公交查询模式，第三个参数表示公交查询城市区号，第四个参数表示是否计算夜班车，0表示不计算
            routeSearch?.calculateBusRouteAsyn(busRouteQuery)
        }
    }

    /**
     * Returning null from both adapter methods leaves the map's default info window in use.
     */
    override fun getInfoWindow(marker: Marker?): View? {
        return null
    }

    override fun getInfoContents(marker: Marker?): View? {
        return null
    }

    /**
     * Drive, ride and walk results are never requested here, so these required callbacks do
     * nothing.
     */
    override fun onDriveRouteSearched(result: DriveRouteResult?, code: Int) {
    }

    override fun onRideRouteSearched(result: RideRouteResult?, code: Int) {
    }

    override fun onWalkRouteSearched(result: WalkRouteResult?, code: Int) {
    }
}
