/*
 * Debounces typed text, runs an AMap bus station query in AppConfig's city, and turns each found
 * station into a ConfigStore with BusLineInfo lines for BusStationAdapter. query holds the latest
 * request, and the callback drops any answer whose query object is not that one. An empty text
 * clears the list without a search.
 */
package com.example.bus.detail

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.busline.BusStationQuery
import com.amap.api.services.busline.BusStationResult
import com.amap.api.services.busline.BusStationSearch
import com.amap.api.services.core.AMapException
import com.example.bus.base.BaseActivity
import com.example.bus.detail.adapter.BusStationAdapter
import com.privolix.bus.gjdl.R
import common.base.util.KernelHelper
import common.data.core.bus.bean.BusLineInfo
import common.data.core.bus.bean.ConfigStore
import common.data.core.bus.manager.AppConfig

/**
 * Station search: the stations of the app's city whose name holds what the user types (searched
 * 500 ms after the last key), each with its lines; a tapped line opens its detail.
 */
class StationSearchActivity : BaseActivity(), BusStationSearch.OnBusStationSearchListener {

    private val adapter = BusStationAdapter()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Null after an empty text; the callback compares against this by identity.
     */
    private var query: BusStationQuery? = null

    override fun getLayoutId() = R.layout.activity_station_search

    override fun initViews() {
        KernelHelper.setTitleBar(this, findViewById(R.id.station_search_bar))
        KernelHelper.setStatusBar(this)
        findViewById<View>(R.id.station_search_back).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.station_search_list).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        // A tapped line opens BusLineDetailActivity with the line's id and city code as extras.
        adapter.setOnBeanClick {
            startActivity(Intent(this, BusLineDetailActivity::class.java)
                .putExtra("busLineId", it.busLineId).putExtra("cityCode", it.cityCode))
        }
        findViewById<EditText>(R.id.station_search_input).doAfterTextChanged { text ->
            handler.removeCallbacksAndMessages(null)
            // Each change cancels the pending search and posts a new one. Typing "1", "12" and
            // "123" within 500 ms searches only "123".
            handler.postDelayed({ search(text.toString().trim()) }, 500)
        }
    }

    private fun search(text: String) {
        // The text is trimmed, so "  " counts as empty and sets query to null. Any answer still in
        // flight then fails the identity check.
        query = if (text.isEmpty()) null else BusStationQuery(text, AppConfig.cityCode())
        if (query == null) show(emptyList())
        else BusStationSearch(this, query).apply {
            setOnBusStationSearchListener(this@StationSearchActivity)
            searchBusStationAsyn()
        }
    }

    override fun onBusStationSearched(result: BusStationResult?, rCode: Int) {
        // Only the answer to the latest text counts.
        if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.query !== query) return
        val found = result.busStations.map { item ->
            ConfigStore().apply {
                name = item.busStationName
                id = item.busStationId
                // Lines missing either end station are left out. A station with three lines, one
                // of them lacking its terminal, shows two.
                lines = item.busLineItems
                    .filter { !it.originatingStation.isNullOrEmpty() && !it.terminalStation.isNullOrEmpty() }
                    .map { BusLineInfo(it.busLineName, it.busLineId, it.originatingStation, it.terminalStation, item.cityCode, AppConfig.cityCode()) }
                    .toMutableList()
            }
        }
        show(found)
        // show() hides the empty view, so it is set again after the list is filled: visible only
        // when a search found nothing.
        findViewById<View>(R.id.station_search_empty).visibility = if (found.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * An empty text also arrives here, leaving the empty view hidden when nothing was searched.
     */
    private fun show(stations: List<ConfigStore>) {
        adapter.setData(stations)
        adapter.notifyDataSetChanged()
        findViewById<View>(R.id.station_search_empty).visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a search still waiting out its delay, so none starts after the page is gone.
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        fun start(context: Context, type: Int) {
            // The given type goes in the intent under "type".
            context.startActivity(Intent(context, StationSearchActivity::class.java).putExtra("type", type))
        }
    }
}
