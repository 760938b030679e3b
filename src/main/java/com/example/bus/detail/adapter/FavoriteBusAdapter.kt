/*
 * Turns a list of favourite bus lines into rows, using each item's non-null groupTitle to choose
 * between a header row and a line row. The host passes the rows through setData and the two click
 * callbacks through their setters. Each line row checks FavoriteRepository when it is bound to
 * choose between a filled and an empty star. Taps are handed back to the host, which decides what
 * to change.
 */
package com.example.bus.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.core.bus.model.BusLineItem
import app.data.local.bus.repository.FavoriteRepository
import com.privolix.bus.gjdl.R

/** Rows of the favourites tab: a header for each item with a groupTitle, else a line with its star. */
class FavoriteBusAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<BusLineItem> = emptyList()
    private var onItemClick: (BusLineItem) -> Unit = {}
    private var onFavoriteClick: (BusLineItem) -> Unit = {}

    /**
     * Keeps the caller's list as it is, without copying it, so later changes to that list show up
     * in the rows.
     */
    fun setData(data: List<BusLineItem>) {
        items = data
    }

    fun setOnItemClickListener(listener: (BusLineItem) -> Unit) {
        onItemClick = listener
    }

    fun setOnFavoriteClickListener(listener: (BusLineItem) -> Unit) {
        onFavoriteClick = listener
    }

    override fun getItemCount() = items.size

    /**
     * The view type comes only from groupTitle: a non-null title gives HEADER (0), anything else
     * gives LINE (1), and onCreateViewHolder picks the layout from that.
     */
    override fun getItemViewType(position: Int) = if (items[position].groupTitle != null) HEADER else LINE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == HEADER) R.layout.item_favorite_header else R.layout.item_favorite_line
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val view = holder.itemView
        if (item.groupTitle != null) {
            view.findViewById<TextView>(R.id.favorite_header_title).text = item.groupTitle
            // Header rows stop here, so the line-only views are never looked up in the header
            // layout.
            return
        }
        view.findViewById<TextView>(R.id.favorite_line_name).text = item.lineName
        view.findViewById<TextView>(R.id.favorite_line_stations).text = "${item.startStation} → ${item.endStation}"
        val star = view.findViewById<ImageView>(R.id.favorite_line_star)
        // The saved state is read again on every bind. A null city code or line id becomes "", so
        // city null with id "5" asks isSaved("", "5").
        val saved = FavoriteRepository.isSaved(item.cityCode.orEmpty(), item.busLineId.orEmpty())
        star.setImageResource(if (saved) R.mipmap.favorite_on else R.mipmap.favorite_off)
        // Both listeners are set again on every bind, so a recycled row always acts on the item it
        // now shows.
        star.setOnClickListener { onFavoriteClick(item) }
        view.setOnClickListener { onItemClick(item) }
    }

    private companion object {
        const val HEADER = 0
        const val LINE = 1
    }
}
