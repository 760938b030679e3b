/*
 * Binds history records to item_history_record rows, filling in content and time. Taps on the two
 * child views registered in init reach the adapter's child click listener.
 */
package com.app.ui.adapter

import android.app.Activity
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.privolix.bus.gjdl.R
import core.feature.common.history.HistoryItem

/** The history tab's rows: a record's content and time, with its menu and delete buttons. */
class HistoryAdapter(activity: Activity) : BaseQuickAdapter<HistoryItem, BaseViewHolder>(R.layout.item_history_record) {

    init {
        // Registering these ids is what lets BaseQuickAdapter report taps on them; the rows set no
        // other click handling.
        addChildClickViewIds(R.id.usnpy_czlado_jypl_ximanr_svpkjx, R.id.hcvhp_jpvh_syye_vjts_wrdchc)
    }

    override fun convert(holder: BaseViewHolder, item: HistoryItem) {
        holder.getView<TextView>(R.id.history_item_content).text = item.content
        holder.getView<TextView>(R.id.history_item_time).text = item.time
    }
}
