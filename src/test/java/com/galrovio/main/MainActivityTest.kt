/*
 * Tests MainActivity's bottom tabs, the restore after recreation, the first-start guide dialog and
 * the double-back exit. expectSelected reads every tab's text colour and icon through tabs() and
 * compares them with the selected index. The tests tap by view id and then idle so fragment
 * transactions finish before checking.
 */
package com.galrovio.main

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ui.permission.BaseDialog
import app.ui.permission.GuideDialog
import com.androidx.kernel.KernelTool
import com.privolix.bus.gjdl.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testutil.AppTest

class MainActivityTest : AppTest() {

    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * getShownDialogs keeps every dialog shown during the test, so the count grows across launches
     * rather than per activity.
     */
    private fun guides() = ShadowDialog.getShownDialogs().filterIsInstance<GuideDialog>()

    /** Text colour and icon of each tab (home, favourites, mine, history). */
    private fun tabs(main: MainActivity) = listOf(
        R.id.pnho_vemasnz to R.id.qhlo_weimpka, R.id.lwnonzv_ccszrw to R.id.bciufxy_cynh,
        R.id.igew_luzrhio_rcdxoj to R.id.dvew_tzsbxwl_xstdak, R.id.taufwq_jfezaqf to R.id.fcrx_cbkdzc_wzld
    ).map { (text, icon) ->
        main.findViewById<TextView>(text).currentTextColor to
            shadowOf(main.findViewById<ImageView>(icon).drawable).createdFromResId
    }

    /**
     * Checks all four tabs in one pass, so a wrong highlight on any unselected tab fails too;
     * icons are compared by the raw resource id their drawable was created from.
     */
    private fun expectSelected(main: MainActivity, selected: Int) {
        val on = listOf(0x7f0c007f, 0x7f0c008c, 0x7f0c0026, 0x7f0c000d)
        val off = listOf(0x7f0c0023, 0x7f0c0048, 0x7f0c0019, 0x7f0c0098)
        tabs(main).forEachIndexed { i, (color, icon) ->
            val colorId = if (i == selected) 0x7f05006b else 0x7f0500f7
            assertEquals(main.resources.getColor(colorId), color)
            assertEquals(if (i == selected) on[i] else off[i], icon)
        }
    }

    @Test
    fun tabsSwitchAndKeepTheirFragments() {
        val main = launch()
        idle()
        expectSelected(main, 0)
        main.findViewById<View>(R.id.llpx_obslu_rqlobuy).performClick()
        assertTrue(main.homeTabFirstShow) // the selected tab ignores the tap
        val ids = listOf(R.id.uvcke_djrmkl_tosmpc, R.id.hfwwpu_uajitkg_mywh, R.id.kuitmi_zoexse)
        // Taps the remaining three tabs in order; each must become the selected one at index i +
        // 1.
        ids.forEachIndexed { i, id ->
            main.findViewById<View>(id).performClick()
            idle()
            expectSelected(main, i + 1)
        }
        // A tab counts as shown only when its fragment is added and not hidden; switching hides
        // the other tabs rather than removing them.
        val shown = { f: Fragment? -> f!!.isAdded && !f.isHidden }
        assertTrue(shown(main.settingsFragment))
        assertFalse(shown(main.homeFragment) || shown(main.toolFragment) || shown(main.mineFragment))
        val tool = main.toolFragment
        main.findViewById<View>(R.id.uvcke_djrmkl_tosmpc).performClick()
        idle()
        // Going back to the second tab must reuse the same fragment instance, and R.id.root ends
        // with exactly four fragments, one per visited tab.
        assertSame(tool, main.toolFragment)
        assertTrue(shown(tool) && !shown(main.settingsFragment))
        assertEquals(4, main.supportFragmentManager.fragments.count { it.id == R.id.root })
        expectSelected(main, 1)
    }

    @Test
    fun aRecreatedActivityShowsHomeWithItsRestoredFragments() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().findViewById<View>(R.id.uvcke_djrmkl_tosmpc).performClick()
        idle()
        // recreate() rebuilds the activity from saved state. Only the fragments visited before,
        // home and tool, come back: tool stays hidden, and home is shown and highlighted.
        val main = controller.recreate().get()
        idle()
        val tabs = main.supportFragmentManager.fragments.filter { it.id == R.id.root }
        assertEquals(2, tabs.size)
        assertEquals(listOf(main.homeFragment), tabs.filter { !it.isHidden })
        assertSame(main.toolFragment, tabs.single { it.isHidden })
        expectSelected(main, 0)
    }

    @Test
    fun guideShowsOnFirstStartWhenKernelShownAndConfirmStoresIt() {
        launch()
        assertTrue(guides().isEmpty())
        KernelTool.kernelAppShow = true
        launch()
        val guide = guides().single()
        assertTrue(guide.isShowing)
        guide.findViewById<View>(R.id.dkjfiug_cpism_ctxgaj).performClick()
        assertFalse(guide.isShowing)
        assertTrue(BaseDialog.getBoolean("isSeeWarn"))
        // Confirming the guide stored isSeeWarn, and this third launch adds no dialog, so a stored
        // true keeps the guide from showing again.
        launch()
        assertEquals(1, guides().size)
    }

    @Test
    fun backTwiceWithinTwoSecondsExits() {
        val main = launch()
        main.onBackPressed()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.lastBackPressTime -= 2100 // as if that press came 2.1 s ago
        main.onBackPressed()
        // A press more than 2 s after the last one counts as a new first press and does not
        // finish; the next press, inside the window, does.
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
