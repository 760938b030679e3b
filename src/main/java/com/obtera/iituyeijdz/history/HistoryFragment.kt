/*
 * Lists the stored history records and shows a placeholder instead of the list when there are
 * none. initViews builds the views and adapter and hooks up the row and toolbar dialogs. Each
 * dialog path that can change HistoryStore then calls updateEmptyState, which reads the store
 * again and swaps the list and the placeholder.
 */
package com.obtera.iituyeijdz.history

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privolix.bus.gjdl.R
import com.app.ui.base.BaseFragment
import com.app.ui.adapter.HistoryAdapter
import core.view.common.DialogHelper
import core.feature.common.history.ClearHistoryDialog
import core.feature.common.history.ItemMenuDialog
import core.feature.common.history.HistoryItem
import core.feature.common.history.HistoryStore
import core.util.common.ViewBinder
import core.util.common.TimeFormat
import core.util.common.AdManager

class HistoryFragment : BaseFragment() {

    /**
     * Null until initViews creates it; updateEmptyState uses a null-checked call, so an earlier
     * call skips the list update.
     */
    var historyAdapter: HistoryAdapter?=null

    override fun getLayoutId(): Int =
        R.layout.kcxslw_rfmo_zgzfgv

    override fun initViews() {
        DialogHelper.attach(requireActivity(), requireView().findViewById<FrameLayout>(R.id.jbzhckb_tmjqbom_fhahpj))
        AdManager.showBanner(
            requireActivity(),
            requireView().findViewById<RelativeLayout>(R.id.tgynez_lgyd)
        )
        AdManager.setEnabled(requireActivity(), false)
        // The header gets the time from when the views were built and is never refreshed.
        requireView().findViewById<TextView>(R.id.sdmkkbz_yjjjgca).setText("时间："+ TimeFormat.now())
        requireView().findViewById<RecyclerView>(R.id.bkuhfqe_lyudhdo).setLayoutManager(LinearLayoutManager(requireActivity()))
        historyAdapter = HistoryAdapter(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.bkuhfqe_lyudhdo).setAdapter(historyAdapter)
        // Runs after the adapter is attached, so the first records reach it and the right view is
        // visible from the start.
        updateEmptyState()
        // Handles clicks on child views inside a row; the row's HistoryItem is looked up by
        // position at click time.
        historyAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as HistoryItem

            when (view.id) {
                R.id.usnpy_czlado_jypl_ximanr_svpkjx -> {
                    ClearHistoryDialog(requireActivity()).apply {
                        setOnConfirmListener(object :
                            ClearHistoryDialog.Listener {
                            override fun onAction() {
                                // The record is removed only after confirmation, and the refresh
                                // right after keeps the screen in step with the store.
                                HistoryStore.remove(item)
                                updateEmptyState()
                            }
                        })
                        show()
                    }
                }
                R.id.hcvhp_jpvh_syye_vjts_wrdchc -> {
                    ItemMenuDialog(requireActivity(), item).apply {
                        setOnActionListener(object : ItemMenuDialog.Listener {
                                override fun onAction() {
                                   // the list is refreshed on dismiss
                                }
                            })
                        show()
                        // The refresh is tied to dismissal rather than to the action callback, so
                        // any change made in the menu shows once it closes. Setting the listener
                        // after show still works because dismissal comes later.
                        setOnDismissListener { updateEmptyState() }
                    }
                }
            }
        }

        requireView().findViewById<ImageView>(R.id.vlylwn_wvne_ielc).setOnClickListener {
            requireActivity().finish()
        }
        ViewBinder.setOnClick(requireView().findViewById<ImageView>(R.id.eurje_xkxezk), object : ViewBinder.ClickListener {
            override fun onClick() {
                // Same dialog type, opened without an item; here the refresh runs from the action
                // callback.
                ItemMenuDialog(requireActivity()).apply {
                    setOnActionListener(object : ItemMenuDialog.Listener {
                        override fun onAction() {
                            updateEmptyState()
                        }
                    })
                    show()
                }
            }
        })
     
    }

    fun updateEmptyState() {
        // With 3 records, the placeholder hides and the adapter gets all 3. With 0, the adapter
        // keeps its old list and is just hidden.
        if(HistoryStore.records().size>0){
            requireView().findViewById<LinearLayout>(R.id.riqpmp_vzldq_thcgnp).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.bkuhfqe_lyudhdo).visibility = View.VISIBLE
            historyAdapter?.setList(HistoryStore.records())
        }else{
            requireView().findViewById<LinearLayout>(R.id.riqpmp_vzldq_thcgnp).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.bkuhfqe_lyudhdo).visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Nothing is loaded here; the first load happens in initViews.
     */
    override fun onInitData() {

    }
}
