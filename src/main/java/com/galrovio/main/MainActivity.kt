/*
 * Hosts four tab fragments in the view with id root and switches between them when a tab layout is
 * tapped. Each switch opens one transaction that hides every non-null tab fragment and then shows
 * the chosen one, adding it first if it has not been created yet. The selected state of the four
 * tab layouts marks the current tab, and every click handler reads it before doing anything.
 * initView must set homeFragment before it calls initDefaultTab, which dereferences homeFragment
 * with !!. Back presses finish the activity only when two of them come within two seconds of each
 * other.
 */
package com.galrovio.main

import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import com.androidx.kernel.KernelTool
import com.application.core.AppContext
import com.galrovio.main.base.BaseActivity
import com.example.bus.detail.FavoriteBusFragment
import com.example.bus.detail.NearbyBusFragment
import com.obtera.iituyeijdz.expiry.ExpiryListFragment
import com.obtera.iituyeijdz.history.HistoryFragment
import com.gyf.immersionbar.ImmersionBar
import com.privolix.bus.gjdl.R
import app.ui.permission.GuideDialog
import toolkit.res.common.ResourceStrings
import app.ui.permission.BaseDialog
import toolkit.util.common.ToastTool

class MainActivity : BaseActivity() {
    
    /**
     * The four tab fragment fields stay null until their tab is first opened, unless initView
     * takes them back from fragments the manager restored; hideAllFragments hides whichever of
     * them are non-null.
     */
    var mineFragment: ExpiryListFragment? = null
    /**
     * Starts at 0, so the first back press always shows the toast, because the elapsed time
     * measured from 0 is far above 2000.
     */
    var lastBackPressTime: Long = 0
    var toolFragment: FavoriteBusFragment? = null
    var homeFragment: NearbyBusFragment? = null
    var settingsFragment: HistoryFragment? = null

    /**
     * In this class only onDestroy uses the handler, to clear it.
     */
    val handler = Handler()

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun initView(savedInstanceState: Bundle?) {
        // The SDK start is gated only on isKMarker and happens before any fragment or view work.
        if (KernelTool.isKMarker()) AppContext.getInstance().initSdk()

        // Fragments that the fragment manager restores after a recreation are taken back, so that
        // none is added a second time.
        for (fragment in supportFragmentManager.fragments) when (fragment) {
            is NearbyBusFragment -> homeFragment = fragment
            is FavoriteBusFragment -> toolFragment = fragment
            is ExpiryListFragment -> mineFragment = fragment
            is HistoryFragment -> settingsFragment = fragment
        }
        // 如果homeFragment为空，则创建一个NearbyBusFragment的实例。
        if (homeFragment == null) {
            // This must not be null when initDefaultTab runs, because initDefaultTab uses
            // homeFragment!!.
            homeFragment = NearbyBusFragment()
        }
        // initDefaultTab marks the home layout as selected, so a tap on the home tab right after
        // launch returns early and does nothing.
        initDefaultTab()
        // 分别为四个模块设置点击事件监听器
        findViewById<LinearLayout>(R.id.llpx_obslu_rqlobuy).setOnClickListener {
            // The clicked view is passed on, but none of the four handlers reads it.
            onHomeTabClick(this,it)
        }
        findViewById<LinearLayout>(R.id.uvcke_djrmkl_tosmpc).setOnClickListener {
            onToolTabClick(this,it)
        }

        findViewById<LinearLayout>(R.id.hfwwpu_uajitkg_mywh).setOnClickListener {
            onMineTabClick(this,it)
        }

        findViewById<LinearLayout>(R.id.kuitmi_zoexse).setOnClickListener {
            onSettingsTabClick(this,it)
        }

        // 未看过提示时弹出提示对话框，确认后记录已看过
        val isSeeWarn = BaseDialog.getBoolean("isSeeWarn")
        // The dialog appears only while the stored flag is false and isKernelAppShow is true; once
        // the flag is stored as true, it never appears again.
        if (isSeeWarn.not() && KernelTool.isKernelAppShow()) {
            val dialog = GuideDialog(this@MainActivity)
            dialog.listener = object : GuideDialog.ActionListener {
                // Both branches run the same follow-up. The flag is stored and the dialog is
                // dismissed only inside the callback, so if that callback never runs, the flag
                // stays false and the dialog shows again on the next launch.
                override fun onConfirm() {
                    if(KernelTool.isKMarker()){
                        ResourceStrings.confirmWithMarker(this@MainActivity) {
                            BaseDialog.put("isSeeWarn", true)
                            dialog.dismiss()
                            ResourceStrings.onPageShow(this@MainActivity) { }
                        }
                    }
                    else{
                        ResourceStrings.confirmWithoutMarker(this@MainActivity) {
                            BaseDialog.put("isSeeWarn", true)
                            dialog.dismiss()
                            ResourceStrings.onPageShow(this@MainActivity) { }
                        }
                    }
                }
                // Closing neither dismisses the dialog here nor stores the flag.
                override fun close() {
                }
            }
            
            dialog.show()
        }
    }

    override fun initData() {}

    /**
     * 切换到主页Tab
     */
    private fun onHomeTabClick(activity: MainActivity, view: View) {
        // The tab layout's selected state serves as the current-tab marker: a second tap on the
        // open tab is a no-op and does not rebuild the transaction.
        if (activity.findViewById<LinearLayout>(R.id.llpx_obslu_rqlobuy).isSelected) return
        // Each tab's first-show flag lets onPageShow run only once per activity instance for that
        // tab. initDefaultTab never clears homeTabFirstShow, so the home flag is used up only when
        // the user comes back to home from another tab.
        if (activity.homeTabFirstShow) {
            activity.homeTabFirstShow = false
            ResourceStrings.onPageShow(activity) { }
        }
        // 获取Fragment事务管理器
        val transaction = activity.supportFragmentManager.beginTransaction()
        // 隐藏所有已显示的Fragment
        activity.hideAllFragments(transaction)
        // 重置Tab选择状态
        activity.resetTabSelection()
        // 设置状态栏深色字体
        ImmersionBar.with(activity)
            .statusBarDarkFont(true)
            .init()

        // 查找主页Fragment实例
        val currentHome = activity.homeFragment
        if (currentHome == null) {
            // 如果主页Fragment不存在，则创建并显示它
            activity.homeFragment = NearbyBusFragment()
            transaction.add(R.id.root, activity.homeFragment!!)
        } else {
            // 如果主页Fragment已存在，则显示它
            transaction.show(currentHome)
        }
        // These highlight calls must come after resetTabSelection, because that method sets every
        // tab back to the normal color and the off icon.
        activity.findViewById<TextView>(R.id.pnho_vemasnz).setTextColor(activity.resources.getColor(R.color.tab_text_selected))
        activity.findViewById<ImageView>(R.id.qhlo_weimpka).setImageResource(R.mipmap.tab_home_on)
        activity.findViewById<LinearLayout>(R.id.llpx_obslu_rqlobuy).setSelected(true);
        // 提交事务更新UI
        transaction.commit();
    }

    /**
     * 切换到工具页面
     */
    private fun onToolTabClick(activity: MainActivity, view: View) {
        // Same guard as the home tab, using this tab's own layout.
        if (activity.findViewById<LinearLayout>(R.id.uvcke_djrmkl_tosmpc).isSelected) return
        if (activity.toolTabFirstShow) {
            activity.toolTabFirstShow = false
            ResourceStrings.onPageShow(activity) { }
        }
        // 获取FragmentTransaction实例用于管理Fragment操作
        val transaction = activity.supportFragmentManager.beginTransaction()
        // 隐藏所有已显示的Fragment
        activity.hideAllFragments(transaction)

        activity.resetTabSelection()
        // 设置状态栏浅色字体
        ImmersionBar.with(activity)
            .statusBarDarkFont(false)
            .init()
        // 显示工具Fragment
        val currentTool = activity.toolFragment
        if (currentTool == null) {
            activity.toolFragment = FavoriteBusFragment()
            // The fragment is created on the first open only; after that the same instance is
            // hidden and shown, so its state is kept between switches.
            transaction.add(R.id.root, activity.toolFragment!!)
        } else {
            transaction.show(currentTool);
        }
        
        activity.findViewById<TextView>(R.id.lwnonzv_ccszrw).setTextColor(activity.resources.getColor(R.color.tab_text_selected))
        activity.findViewById<ImageView>(R.id.bciufxy_cynh).setImageResource(R.mipmap.tab_tool_on)
        activity.findViewById<LinearLayout>(R.id.uvcke_djrmkl_tosmpc).setSelected(true);
        // 提交事务更新UI
        transaction.commit();
    }

    /**
     * 切换到我的页面
     */
    private fun onMineTabClick(activity: MainActivity, view: View) {
        // Same flow as the other tabs: guard, one-time page call, hide all, reset, then show or
        // add.
        if (activity.findViewById<LinearLayout>(R.id.hfwwpu_uajitkg_mywh).isSelected) return
        if (activity.mineTabFirstShow) {
            activity.mineTabFirstShow = false
            ResourceStrings.onPageShow(activity) { }
        }
        // 获取FragmentTransaction实例用于管理Fragment操作
        val transaction = activity.supportFragmentManager.beginTransaction()
        // 隐藏所有已显示的Fragment
        activity.hideAllFragments(transaction)

        activity.resetTabSelection()
        // 设置状态栏深色字体
        ImmersionBar.with(activity)
            .statusBarDarkFont(true)
            .init()
        // 显示我的Fragment
        val currentMine = activity.mineFragment
        if (currentMine == null) {
            activity.mineFragment = ExpiryListFragment()
            transaction.add(R.id.root, activity.mineFragment!!)
        } else {
            transaction.show(currentMine);
        }
        
        activity.findViewById<TextView>(R.id.igew_luzrhio_rcdxoj).setTextColor(activity.resources.getColor(R.color.tab_text_selected))
        activity.findViewById<ImageView>(R.id.dvew_tzsbxwl_xstdak).setImageResource(R.mipmap.tab_mine_on)
        activity.findViewById<LinearLayout>(R.id.hfwwpu_uajitkg_mywh).setSelected(true);
        // 提交事务更新UI
        transaction.commit();
    }

    /**
     * 切换到设置页面
     */
    private fun onSettingsTabClick(activity: MainActivity, view: View) {
        // Same flow as the other tabs, using the settings layout and settingsFragment.
        if (activity.findViewById<LinearLayout>(R.id.kuitmi_zoexse).isSelected) return
        if (activity.settingsTabFirstShow) {
            activity.settingsTabFirstShow = false
            ResourceStrings.onPageShow(activity) { }
        }
        // 获取FragmentTransaction实例用于管理Fragment操作
        val transaction = activity.supportFragmentManager.beginTransaction()
        // 隐藏所有已显示的Fragment
        activity.hideAllFragments(transaction)

        activity.resetTabSelection()
        // 设置状态栏深色字体
        ImmersionBar.with(activity)
            .statusBarDarkFont(true)
            .init()
        // 显示设置Fragment
        val currentSettings = activity.settingsFragment
        if (currentSettings == null) {
            activity.settingsFragment = HistoryFragment()
            transaction.add(R.id.root, activity.settingsFragment!!)
        } else {
            transaction.show(currentSettings);
        }
        
        activity.findViewById<TextView>(R.id.taufwq_jfezaqf).setTextColor(activity.resources.getColor(R.color.tab_text_selected))
        activity.findViewById<ImageView>(R.id.fcrx_cbkdzc_wzld).setImageResource(R.mipmap.tab_settings_on)
        activity.findViewById<LinearLayout>(R.id.kuitmi_zoexse).setSelected(true);
        // 提交事务更新UI
        transaction.commit();
    }


    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // Example: a press at 10000 ms with the last press at 0 gives 10000 > 2000, so the toast
        // shows and 10000 is stored. A press at 11500 gives 1500 and finishes the activity; a
        // press at 12500 instead gives 2500, so the toast shows again and the window restarts. A
        // gap of exactly 2000 finishes, since the test is strictly greater.
        if (currentTime - lastBackPressTime > 2000) { // 2秒内两次按下退出按钮才退出应用
            ToastTool.show("再按一次退出程序")
            lastBackPressTime = currentTime
        } else {
            finish() // 结束当前Activity，即退出应用
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending callback and message on this handler, so none of them
        // runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Only forwards to the superclass.
        return super.onKeyUp(keyCode, event)
    }


    override fun onResume() {
        super.onResume()
        // The flag is a plain field, so onPageShow runs on the first resume of each activity
        // instance, including one that was recreated.
        if(resumeFirstShow){
            resumeFirstShow = false
            ResourceStrings.onPageShow(this) { }
        }
    }

    /**
     * 重置所有Tab的选中状态
     */
    fun resetTabSelection() {
        // 实现重置Tab选中状态的逻辑
        findViewById<LinearLayout>(R.id.llpx_obslu_rqlobuy).setSelected(false);
        // All four layouts are cleared here, and each caller then marks exactly one as selected;
        // clearing only some would leave two tabs looking selected.
        findViewById<LinearLayout>(R.id.uvcke_djrmkl_tosmpc).setSelected(false);
        findViewById<LinearLayout>(R.id.hfwwpu_uajitkg_mywh).setSelected(false);
        findViewById<LinearLayout>(R.id.kuitmi_zoexse).setSelected(false);
        findViewById<TextView>(R.id.pnho_vemasnz).setTextColor(resources.getColor(R.color.tab_text_normal));
        findViewById<TextView>(R.id.lwnonzv_ccszrw).setTextColor(resources.getColor(R.color.tab_text_normal));
        findViewById<TextView>(R.id.igew_luzrhio_rcdxoj).setTextColor(resources.getColor(R.color.tab_text_normal));
        findViewById<TextView>(R.id.taufwq_jfezaqf).setTextColor(resources.getColor(R.color.tab_text_normal));
        findViewById<ImageView>(R.id.qhlo_weimpka).setImageResource(R.mipmap.tab_home_off)
        findViewById<ImageView>(R.id.bciufxy_cynh).setImageResource(R.mipmap.tab_tool_off)
        findViewById<ImageView>(R.id.dvew_tzsbxwl_xstdak).setImageResource(R.mipmap.tab_mine_off)
        findViewById<ImageView>(R.id.fcrx_cbkdzc_wzld).setImageResource(R.mipmap.tab_settings_off)
    }

    /**
     * These first-show flags are not saved, so a recreated activity starts with all of them true
     * again.
     */
    var homeTabFirstShow = true
    var toolTabFirstShow = true
    var mineTabFirstShow = true
    var settingsTabFirstShow = true
    var resumeFirstShow = true
    /**
     * 隐藏所有已显示的Fragment
     */
    fun hideAllFragments(transaction: FragmentTransaction) {
        // 隐藏homeFragment
        homeFragment?.let {
            // Hiding is skipped for tabs whose fragment was never created.
            transaction.hide(it)
        }
        
        // 隐藏toolFragment
        toolFragment?.let {
            transaction.hide(it)
        }
        
        // 隐藏mineFragment
        mineFragment?.let {
            transaction.hide(it)
        }
        
        // 隐藏settingsFragment
        settingsFragment?.let {
            transaction.hide(it)
        }
    }

    /**
     * 初始化默认Tab
     */
    fun initDefaultTab(){
        // The initial status bar uses dark font, which matches what the home tab handler sets.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
        var transaction:FragmentTransaction = supportFragmentManager.beginTransaction()
        // The home tab is added here, not through onHomeTabClick, because the selected state is
        // set directly below and would make that method return early. A restored home fragment is
        // shown again and the other restored tabs are hidden.
        if (homeFragment!!.isAdded) {
            hideAllFragments(transaction)
            transaction.show(homeFragment!!).commit()
        } else transaction.add(R.id.root,homeFragment!!).commit()
        // The home tab is highlighted directly here without calling resetTabSelection, which
        // relies on the layout's default unselected colors and off icons.
        findViewById<TextView>(R.id.pnho_vemasnz).setTextColor(resources.getColor(R.color.tab_text_selected))
        findViewById<ImageView>(R.id.qhlo_weimpka).setImageResource(R.mipmap.tab_home_on)
        // Setting this makes the home layout's guard in onHomeTabClick return early until another
        // tab is opened.
        findViewById<LinearLayout>(R.id.llpx_obslu_rqlobuy).setSelected(true);
    }


}
