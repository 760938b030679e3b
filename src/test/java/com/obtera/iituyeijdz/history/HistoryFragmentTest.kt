/*
 * Tests the history tab inside MainActivity. Records are seeded through HistoryStore, the tab is
 * opened with openTab(), and rows are read back after forcing a RecyclerView layout. The add icon
 * and row buttons open dialogs whose input and save, cancel or confirm buttons are tapped. Each
 * test checks both HistoryStore and the list or empty view. openTab() must run first because it
 * sets activity.
 */
package com.obtera.iituyeijdz.history

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrovio.main.MainActivity
import com.privolix.bus.gjdl.R
import core.feature.common.history.HistoryStore
import core.util.common.TimeFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import testutil.AppTest

class HistoryFragmentTest : AppTest() {

    private lateinit var activity: MainActivity

    /** Opens MainActivity and taps its fourth tab, as the app does; returns the tab's view. */
    private fun openTab(): View {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.kuitmi_zoexse).performClick()
        // requireView() needs the fragment's view to exist, so the test idles after the tap before
        // asking for it.
        idle(100)
        return activity.settingsFragment!!.requireView()
    }

    private fun list(tab: View) = tab.findViewById<RecyclerView>(R.id.bkuhfqe_lyudhdo)

    private fun emptyShown(tab: View) = tab.findViewById<View>(R.id.riqpmp_vzldq_thcgnp).visibility == View.VISIBLE

    /** The shown rows' content and time texts. */
    private fun rows(tab: View): List<String> {
        val list = list(tab)
        // RecyclerView creates no rows until it is measured and laid out, so the list is given an
        // exact 1080 by 1920 size first; each row is returned as content|time.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { i ->
            val row = list.getChildAt(i)
            row.findViewById<TextView>(R.id.history_item_content).text.toString() + "|" +
                row.findViewById<TextView>(R.id.history_item_time).text
        }
    }

    private fun clickInRow(tab: View, position: Int, id: Int): Dialog {
        // rows() is called only for its layout pass, so the view holder at position exists before
        // findViewHolderForAdapterPosition.
        rows(tab)
        list(tab).findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).performClick()
        idle()
        return ShadowDialog.getLatestDialog()
    }

    private fun click(dialog: Dialog, id: Int) {
        dialog.findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun showsTimeLineAndRecords() {
        val first = HistoryStore.add("办月票")
        HistoryStore.add("换乘1路")
        // before is read after the adds. The second accepted value covers TimeFormat.now()
        // changing between that read and the header being filled.
        val before = TimeFormat.now()
        val tab = openTab()
        val time = tab.findViewById<TextView>(R.id.sdmkkbz_yjjjgca).text.toString()
        assertTrue(time, time == "时间：$before" || time == "时间：" + TimeFormat.now())
        assertFalse(emptyShown(tab))
        assertEquals(View.VISIBLE, list(tab).visibility)
        assertEquals(listOf("办月票|" + first.time, "换乘1路|" + HistoryStore.records()[1].time), rows(tab))
    }

    @Test
    fun addIconSavesWhatIsEntered() {
        val tab = openTab()
        assertTrue(emptyShown(tab))
        assertEquals(View.GONE, list(tab).visibility)
        tab.findViewById<View>(R.id.eurje_xkxezk).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("", dialog.findViewById<EditText>(R.id.history_menu_input).text.toString())
        dialog.findViewById<EditText>(R.id.history_menu_input).setText("去火车站")
        click(dialog, R.id.history_menu_save)
        assertFalse(dialog.isShowing)
        // Saving closes the dialog, stores exactly the entered text and swaps the empty view for a
        // one-row list.
        assertEquals(listOf("去火车站"), HistoryStore.records().map { it.content })
        assertFalse(emptyShown(tab))
        assertEquals(listOf("去火车站|" + HistoryStore.records()[0].time), rows(tab))
    }

    @Test
    fun rowMenuEditsThatRecord() {
        HistoryStore.add("甲")
        val second = HistoryStore.add("乙")
        val tab = openTab()
        // Edits row 1; the dialog's input is prefilled with that row's content.
        val dialog = clickInRow(tab, 1, R.id.hcvhp_jpvh_syye_vjts_wrdchc)
        val input = dialog.findViewById<EditText>(R.id.history_menu_input)
        assertEquals("乙", input.text.toString())
        input.setText("丙")
        click(dialog, R.id.history_menu_save)
        assertFalse(dialog.isShowing)
        assertEquals(listOf("甲", "丙"), HistoryStore.records().map { it.content })
        // The edited record keeps its id and position, so editing changes the record in place
        // rather than adding a new one.
        assertEquals(second.id, HistoryStore.records()[1].id)
        assertEquals(listOf("甲", "丙"), rows(tab).map { it.substringBefore("|") })
    }

    @Test
    fun deleteAsksFirstAndCancelKeeps() {
        HistoryStore.add("甲")
        val tab = openTab()
        // The delete button asks first; cancel keeps both the record and the list.
        val cancelled = clickInRow(tab, 0, R.id.usnpy_czlado_jypl_ximanr_svpkjx)
        click(cancelled, R.id.history_clear_cancel)
        assertFalse(cancelled.isShowing)
        assertEquals(1, HistoryStore.records().size)
        assertFalse(emptyShown(tab))

        val confirmed = clickInRow(tab, 0, R.id.usnpy_czlado_jypl_ximanr_svpkjx)
        // Confirm removes the only record, which brings back the empty view and hides the list.
        click(confirmed, R.id.history_clear_confirm)
        assertFalse(confirmed.isShowing)
        assertTrue(HistoryStore.records().isEmpty())
        assertTrue(emptyShown(tab))
        assertEquals(View.GONE, list(tab).visibility)
    }

    @Test
    fun backIconFinishesTheActivity() {
        val tab = openTab()
        tab.findViewById<View>(R.id.vlylwn_wvne_ielc).performClick()
        // The back icon finishes the whole activity, not just the tab.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun recordsOutliveARestart() {
        val tab = openTab()
        tab.findViewById<View>(R.id.eurje_xkxezk).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.history_menu_input).setText("到站提醒")
        click(dialog, R.id.history_menu_save)
        // The activity is finished and restartApp() runs before a fresh openTab(), so the row
        // shown afterwards has to come from what HistoryStore kept.
        activity.finish()
        idle()

        restartApp()

        assertEquals(listOf("到站提醒"), rows(openTab()).map { it.substringBefore("|") })
    }
}
