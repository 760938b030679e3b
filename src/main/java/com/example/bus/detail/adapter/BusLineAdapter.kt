/*
 * A RecyclerView adapter for line search results; callers set the list, then notify. The row
 * layout and its binding live in two top-level helpers that BusStationAdapter also uses for its
 * line rows.
 */
package com.example.bus.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privolix.bus.gjdl.R
import common.data.bus.line.bean.BusLineBean

/** Rows of the line search: name and end stations; a tap tells the listener. */
class BusLineAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var data: List<BusLineBean> = emptyList()
    /**
     * A no-op by default, so taps before a listener is set do nothing.
     */
    private var onItemClick: (BusLineBean) -> Unit = {}

    /**
     * No notify is sent here; the caller must refresh the list after setting it.
     */
    fun setData(list: List<BusLineBean>) {
        data = list
    }

    fun setOnItemClick(listener: (BusLineBean) -> Unit) {
        onItemClick = listener
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(inflateLine(parent)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = data[position]
        holder.itemView.showLine(bean.busLineName, bean.originatingStation, bean.terminalStation)
        // The shared row has a favourite star, which this list always hides.
        holder.itemView.findViewById<View>(R.id.line_star).visibility = View.GONE
        holder.itemView.setOnClickListener { onItemClick(bean) }
    }
}

/** A line row (item_bus_line) for [parent], not attached. */
internal fun inflateLine(parent: ViewGroup): View =
    LayoutInflater.from(parent.context).inflate(R.layout.item_bus_line, parent, false)

/**
 * Fills a line row's name and its ends, such as "A → B".
 */
internal fun View.showLine(name: String?, start: String?, end: String?) {
    findViewById<TextView>(R.id.line_name).text = name
    findViewById<TextView>(R.id.line_ends).text = "$start → $end"
}
