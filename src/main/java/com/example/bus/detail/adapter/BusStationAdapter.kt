/*
 * A RecyclerView adapter with two modes. While names is null, it shows stations (view type 0,
 * item_bus_station), each holding a row per line with a favourite star. Once names are set, it
 * shows numbered station names of one line (view type 1, item_line_station), limited by count.
 * Neither setData notifies.
 */
package com.example.bus.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privolix.bus.gjdl.R
import common.data.core.bus.bean.BusLineInfo
import common.data.core.bus.bean.ConfigStore
import common.data.core.bus.manager.FavoriteStore

/**
 * Stations with their lines (a tap on a line or on its star tells the listeners; type 1 = already a
 * favourite), or, given names, the numbered stations of one line.
 */
class BusStationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var stations: List<ConfigStore> = emptyList()
    private var names: List<String>? = null
    private var count = 0
    private var onBeanClick: (BusLineInfo) -> Unit = {}
    private var onFavoriteClick: ((BusLineInfo, Int) -> Unit)? = null

    /**
     * Both overloads erase to setData(List) on the JVM, so distinct JVM names are needed.
     */
    @JvmName("setStations")
    fun setData(data: List<ConfigStore>) {
        stations = data
        // Clearing names switches back to station mode.
        names = null
    }

    @JvmName("setNames")
    fun setData(data: List<String>) {
        names = data
        // Shows all names until setCount() limits them.
        count = data.size
    }

    /** How many of the names are shown. */
    fun setCount(count: Int) {
        this.count = count
        notifyDataSetChanged()
    }

    fun setOnBeanClick(listener: (BusLineInfo) -> Unit) {
        onBeanClick = listener
    }

    fun setOnFavoriteClick(listener: (BusLineInfo, Int) -> Unit) {
        onFavoriteClick = listener
    }

    /**
     * With 10 names, setCount(3) shows 3 rows, and setCount(20) still shows 10.
     */
    override fun getItemCount() = names?.let { minOf(count, it.size) } ?: stations.size

    override fun getItemViewType(position: Int) = if (names == null) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == 0) R.layout.item_bus_station else R.layout.item_line_station
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        // A local copy lets the nullable field be smart-cast.
        val names = names
        if (names != null) {
            // Numbering starts at 1.
            view.findViewById<TextView>(R.id.line_station_index).text = (position + 1).toString()
            view.findViewById<TextView>(R.id.line_station_name).text = names[position]
            return
        }
        val station = stations[position]
        view.findViewById<TextView>(R.id.station_name).text = station.name
        val box = view.findViewById<LinearLayout>(R.id.station_lines)
        // A recycled holder still has the previous station's line rows, so they are removed first.
        box.removeAllViews()
        station.lines.forEach { line ->
            val row = inflateLine(box)
            row.showLine(line.busLineName, line.originatingStation, line.terminalStation)
            // Read from FavoriteStore on each bind, so the star shows the store as it stands when
            // bound; a change only shows after the row is bound again.
            val saved = FavoriteStore.contains(line)
            val star = row.findViewById<ImageView>(R.id.line_star)
            star.setImageResource(if (saved) R.mipmap.favorite_on else R.mipmap.favorite_off)
            // The star appears only once a favourite listener is set.
            star.visibility = if (onFavoriteClick == null) View.GONE else View.VISIBLE
            // Reports 1 if the line was saved at bind time, else 0.
            star.setOnClickListener { onFavoriteClick?.invoke(line, if (saved) 1 else 0) }
            row.setOnClickListener { onBeanClick(line) }
            box.addView(row)
        }
    }
}
