/*
 * Shows the user's saved bus lines as one flat list, grouped under section headers, and lets the
 * user open a line's detail screen or remove it from favorites. loadData flattens the repository's
 * sections into items, switches between an empty-state view and the RecyclerView, and hands the
 * list to the adapter. initView sets up the ad container, the banner, EventBus and the adapter's
 * click handlers. Each click first opens a dialog, and the real work runs in that dialog's
 * callback. The list reloads on any EventBus Event, when the fragment is shown again and after a
 * removal.
 */
package com.example.bus.detail

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.androidx.kernel.KernelTool
import com.example.bus.detail.adapter.FavoriteBusAdapter
import com.privolix.bus.gjdl.R
import com.example.bus.base.BaseFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.common.core.DialogHelper
import app.data.core.bus.model.BusLineItem
import app.data.local.bus.entity.Event
import app.data.core.bus.repository.BusLineRepo
import app.util.core.BannerHelper
import app.util.core.PrefsHelper
import app.util.core.ToastUtil

class FavoriteBusFragment : BaseFragment() {
    
    /**
     * A header item for each non-empty section, followed by that section's lines; loadData clears
     * and rebuilds it each time.
     */
    private val items = ArrayList<BusLineItem>()
    
    private val adapter = FavoriteBusAdapter()

    override fun getLayoutId(): Int {
        return R.layout.fragment_favorite
    }

    /**
     * Runs on the main thread because loadData touches views. Any posted Event triggers a full
     * reload, whatever it contains, and events arrive only after initView registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event) {
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView, so events stop reaching this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        PrefsHelper.put("isFirst", true)
    }

    /**
     * For example, section A with two lines, an empty section B and section C with one line give
     * five items: header A, two lines, header C, one line.
     */
    override fun loadData() {
        items.clear()
        val favorites = BusLineRepo.loadFavorites()
        for (section in favorites) {
            if (section.lines.isEmpty()) {
                continue
            }
            // Header row for the section, all other fields left at their defaults
            items.add(
                BusLineItem(
                    groupTitle = section.title
                )
            )
            items.addAll(section.lines)
        }
        // When there are no sections or all are empty, the adapter is not updated and keeps its
        // previous data behind the hidden list.
        if (items.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.riqpmp_vzldq_thcgnp).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.csdne_prqdy_pnhbinm).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.riqpmp_vzldq_thcgnp).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.csdne_prqdy_pnhbinm).visibility = View.VISIBLE
            adapter.setData(items)
            // A full refresh, because rows can be added, removed or regrouped between loads.
            adapter.notifyDataSetChanged()
        }
    }

    override fun initView() {
        PrefsHelper.put("isFirst1", true)
        DialogHelper.loadAd(requireActivity(), requireView().findViewById<FrameLayout>(R.id.gspzgpk_brlmm))
        BannerHelper.setupBanner(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.tgynez_lgyd))
        BannerHelper.enableBanner(requireActivity(), false)
        EventBus.getDefault().register(this)
        // The layout manager and adapter are set only here; later loads only change the adapter's
        // data.
        requireView().findViewById<RecyclerView>(R.id.csdne_prqdy_pnhbinm).layoutManager = LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.csdne_prqdy_pnhbinm).adapter = adapter
        // Both branches pass the line's id and city code to the detail activity and record the
        // view. They differ only in which dialog runs first, chosen by KernelTool.isKMarker().
        adapter.setOnItemClickListener { bus ->
            if (KernelTool.isKMarker()) {
                DialogHelper.showConfirmDialog(requireActivity()) {
                    val intent = Intent(requireActivity(), BusLineDetailActivity::class.java)
                    intent.putExtra("busLineId",bus.busLineId)
                    intent.putExtra("cityCode",bus.cityCode)
                    startActivity(intent)
                    BusLineRepo.recordView(bus)
                }
            } else {
                DialogHelper.showDialog(requireActivity()) {
                    val intent = Intent(requireActivity(), BusLineDetailActivity::class.java)
                    intent.putExtra("busLineId",bus.busLineId)
                    intent.putExtra("cityCode",bus.cityCode)
                    startActivity(intent)
                    BusLineRepo.recordView(bus)
                }
            }


        }

        // The removal is followed by loadData, so the list and the empty state update at once.
        adapter.setOnFavoriteClickListener { bus ->
            if (KernelTool.isKMarker()) {
                DialogHelper.showConfirmDialog(requireActivity()) {
                    BusLineRepo.removeFavorite(bus,)
                    ToastUtil.show("取消收藏成功")
                    loadData()
                }
            } else {
                DialogHelper.showDialog(requireActivity()) {
                    BusLineRepo.removeFavorite(bus,)
                    ToastUtil.show("取消收藏成功")
                    loadData()
                }
            }


        }



    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * Fragments switched by show or hide do not get onResume, so reloading here picks up changes
     * made while hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            loadData()
        }
    }
}
