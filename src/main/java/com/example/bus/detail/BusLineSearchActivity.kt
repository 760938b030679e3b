/*
 * Lets the user search bus lines by name within one city and shows either the matching lines or
 * their saved line history. Typing in the search box is debounced on the main-thread handler, and
 * updateSearchView then decides what to do with the text. Empty text shows the saved history or an
 * empty-state panel. Other text calls searchBusLine, which starts an asynchronous query whose
 * reply comes back to onBusLineSearched. Both paths fill the shared beans list, which feeds the
 * single adapter, and both switch the same three views between the list panel and the empty-state
 * panel.
 */
package com.example.bus.detail

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.services.busline.BusLineItem
import com.amap.api.services.busline.BusLineQuery
import com.amap.api.services.busline.BusLineResult
import com.amap.api.services.busline.BusLineSearch
import com.amap.api.services.core.AMapException
import com.androidx.kernel.KernelTool
import com.example.bus.base.BaseActivity
import com.example.bus.detail.adapter.BusLineAdapter
import com.privolix.bus.gjdl.R

import common.ui.helper.DialogHelper
import common.base.util.ToastUtil
import common.base.util.SpUtil
import common.base.util.KernelHelper
import common.base.util.ClickUtil
import common.data.bus.line.bean.BusLineBean
import common.data.bus.line.history.BusLineHistory
import common.data.bus.line.dialog.ClearHistoryDialog

class BusLineSearchActivity : BaseActivity(), BusLineSearch.OnBusLineSearchListener {
    /**
     * Reset to 0 on every search and copied into the query, so only the first page of results is
     * ever requested.
     */
    private var pageNumber: Int = 0
    /**
     * Holds the most recent query only. onBusLineSearched compares each reply against it, so
     * replies to earlier queries are dropped.
     */
    private var query: BusLineQuery? = null
    private var busLineSearch: BusLineSearch? = null
    private var busLines: MutableList<BusLineItem>? = null
    private var adapter: BusLineAdapter = BusLineAdapter()
    /**
     * The rows currently shown. Search results and history each replace its contents before being
     * handed to the adapter.
     */
    private var beans = mutableListOf<BusLineBean>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val debounceDelay = 500L
    /**
     * Passed into every BusLineQuery and every BusLineBean built from results. initViews
     * overwrites it with the intent's "cityCode" extra.
     */
    private var cityCode = "010"

    override fun initViews() {
        KernelHelper.setTitleBar(this, findViewById<LinearLayout>(R.id.bfsc_iuequdm_rpzxuw))
        KernelHelper.setStatusBar(this)
        cityCode = intent.getStringExtra("cityCode").toString()
        findViewById<RecyclerView>(R.id.mhtkg_ehqfbba_qeoquow).layoutManager  = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mhtkg_ehqfbba_qeoquow).adapter = adapter
        // A tap on a row goes through one of two dialogs, chosen by KernelTool.isKMarker(). Both
        // callbacks do the same thing: record the bean in BusLineHistory, then open
        // BusLineDetailActivity with its busLineId and cityCode.
        adapter?.setOnItemClick {
            if (KernelTool.isKMarker()){
                DialogHelper.showMarkerDialog(this) {
                    BusLineHistory.add(it)
                    val intent = Intent(this, BusLineDetailActivity::class.java)
                    intent.putExtra("busLineId", it.busLineId)
                    intent.putExtra("cityCode", it.cityCode)
                    startActivity(intent)
                }
            }else{
                DialogHelper.showDialog(this@BusLineSearchActivity) {
                    BusLineHistory.add(it)
                    val intent = Intent(this, BusLineDetailActivity::class.java)
                    intent.putExtra("busLineId", it.busLineId)
                    intent.putExtra("cityCode", it.cityCode)
                    startActivity(intent)
                }
            }


        }

        //返回事件
        ClickUtil.setOnClick(findViewById<AppCompatTextView>(R.id.dkwt_swft), object :
            ClickUtil.OnViewClickListener {
            override fun onViewClick() {
                finish()
            }
        })
        //删除事件
        ClickUtil.setOnClick(findViewById<AppCompatTextView>(R.id.bopjgfn_nnti_leaaonr), object :
            ClickUtil.OnViewClickListener {
            override fun onViewClick() {
                //创建一个弹窗
                var dialog = ClearHistoryDialog(this@BusLineSearchActivity)
                // On confirm the history is cleared first. Only then is the empty-query branch run
                // again, so the panels are redrawn from the emptied history.
                dialog.setOnConfirmListener(object : ClearHistoryDialog.OnConfirmListener {
                    override fun onConfirm() {
                        BusLineHistory.clear()
                        //清除后更新视图
                        updateSearchView("")
                    }
                })
                dialog.show()
            }
        })
        findViewById<EditText>(R.id.fidlctw_qpdjqui_puywj).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Debounce example: typing "1", "12", "123" with less than 500 ms between keys cancels
            // the first two posts, so only "123" is searched, 500 ms after the last key.
            override fun afterTextChanged(p0: Editable?) {
                // 移除之前的延迟执行消息
                mainHandler.removeCallbacksAndMessages(null)
                // 重新发送延迟执行消息
                mainHandler.postDelayed({
                    updateSearchView(p0.toString())
                }, debounceDelay)
            }

        })
        //更新视图
        updateSearchView("")
    }
    /**
     * Null or empty text never reaches the search service. It shows history when BusLineHistory
     * has entries, and the empty-state panel with its message otherwise. The clear-history button
     * is shown only alongside a non-empty history.
     */
    fun updateSearchView(query: String?){
        println("搜索的内容是："+query)
        if (query.isNullOrEmpty()){
            if (BusLineHistory.getList().size > 0){
                findViewById<LinearLayout>(R.id.riqpmp_vzldq_thcgnp).visibility = View.GONE
                findViewById<LinearLayout>(R.id.cmoc_qtzj_mzpbk).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.bopjgfn_nnti_leaaonr).visibility = View.VISIBLE
                //读取本地数据
                beans = BusLineHistory.getList()
                adapter.setData(beans)
                adapter.notifyDataSetChanged()
            }else{
                findViewById<LinearLayout>(R.id.riqpmp_vzldq_thcgnp).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.cmoc_qtzj_mzpbk).visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.nqcrm_gtnq).setText("暂无搜索记录")
                findViewById<AppCompatTextView>(R.id.bopjgfn_nnti_leaaonr).visibility = View.GONE
            }
        }else{
            searchBusLine(query)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Stores a boolean preference flag under "isFirst1" each time data is initialised. onPause
        // writes a separate "isFirst" key.
        SpUtil.put("isFirst1",true)
        DialogHelper.loadInto(this, findViewById<FrameLayout>(R.id.kqndpzt_iycegt))
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_bus_search
    }

    override fun onDestroy() {
        super.onDestroy()
        // A debounced search still pending would run after the page has gone.
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Builds a name search limited to cityCode, with 10 results per page. It registers this
     * activity as the listener and starts the request without blocking. If the SDK throws
     * AMapException, the stack trace is only printed, and the list and panels stay as they were.
     */
    fun searchBusLine(query: String) {
        pageNumber = 0
        this.query = BusLineQuery(query, BusLineQuery.SearchType.BY_LINE_NAME, cityCode)
        this.query!!.pageSize = 10
        this.query!!.pageNumber = pageNumber
        try {
            // A new BusLineSearch is created for every query, so any earlier one is replaced.
            busLineSearch = BusLineSearch(this,this.query)
            busLineSearch!!.setOnBusLineSearchListener(this)
            busLineSearch!!.searchBusLineAsyn()
        } catch (e: AMapException) {
            e.printStackTrace()
        }
    }
    /**
     * Reached once per asynchronous search. Only a successful reply for the current query, with a
     * name or id category, changes the list.
     */
    override fun onBusLineSearched(result: BusLineResult?, rCode: Int) {
        println("搜索 到达搜索成功这里")
        // Any code other than CODE_AMAP_SUCCESS only shows a toast and leaves the current list and
        // panels as they were.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            println("搜索 到达搜索成功这里--------------1")
            // A reply whose query is not the latest one is dropped silently, with no toast.
            if (result != null && result.query != null && result.query == query) {
                println("搜索 到达搜索成功这里--------------2")
                if (result.query.category == BusLineQuery.SearchType.BY_LINE_NAME || result.query.category == BusLineQuery.SearchType.BY_LINE_ID
                ) {
                    println("搜索 到达搜索成功这里--------------3")
                    // Zero pages or an empty line list clears the rows and shows the empty-state
                    // panel with a no-results message.
                    if (result.pageCount > 0 && result.busLines != null
                        && result.busLines.size > 0
                    ) {
                        println("搜索 到达搜索成功这里--------------4")
                        busLines = result.busLines
                        if (busLines != null) {
                            println("搜索 到达搜索成功这里-------------" + busLines?.size)
                            beans.clear()
                            busLines?.forEach {
                                // Lines missing an originating or terminal station are skipped. If
                                // every line is skipped, the list panel still shows, with no rows
                                // in it.
                                if (!(it.originatingStation.isNullOrEmpty() || it.terminalStation.isNullOrEmpty())){
                                    beans.add(BusLineBean(it.busLineName,it.busLineId,it.originatingStation,it.terminalStation,cityCode))
                                }
                            }
                            adapter.setData(beans)
                            adapter.notifyDataSetChanged()
                            // Results replace history in the view, so the clear-history button is
                            // hidden while results are shown.
                            findViewById<AppCompatTextView>(R.id.bopjgfn_nnti_leaaonr).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.riqpmp_vzldq_thcgnp).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.cmoc_qtzj_mzpbk).visibility = View.VISIBLE
                        }
                    } else {
                        beans.clear()
                        adapter.setData(beans)
                        adapter.notifyDataSetChanged()
                        findViewById<LinearLayout>(R.id.riqpmp_vzldq_thcgnp).visibility = View.VISIBLE
                        findViewById<AppCompatTextView>(R.id.nqcrm_gtnq).setText("暂无相关结果,或关键词有误")
                        findViewById<LinearLayout>(R.id.cmoc_qtzj_mzpbk).visibility = View.GONE
                    }
                }
            }
        } else {
            ToastUtil.show("线路查找失败，错误码为:$rCode")
        }
    }
    override fun onPause() {
        super.onPause()
        // Writes true under "isFirst" every time the page is paused.
        SpUtil.put("isFirst",true)
    }
}
