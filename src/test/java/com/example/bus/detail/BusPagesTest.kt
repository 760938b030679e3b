/*
 * Drives the bus pages through Robolectric: nearby stations on MainActivity, the line and station
 * searches, and BusLineDetailActivity, with city 010 as the one the test data answers for. The
 * helpers build activities from the intent a click produced and idle the main looper after each
 * step, so delayed work has landed before any assertion. The tests check which stations and lines
 * are kept or dropped and which of a list and its empty view shows. They also check which detail a
 * row opens and how search history and the detail's reverse button change the page.
 */
package com.example.bus.detail

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.data.model.LocationResponse
import com.galrovio.main.MainActivity
import com.privolix.bus.gjdl.R
import common.data.bus.line.dialog.ClearHistoryDialog
import common.util.helper.LocationStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testutil.AppTest

class BusPagesTest : AppTest() {

    /**
     * idle() after setup lets the nearby search load its stations before a test reads them.
     */
    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    /** Clicks [id] on [from] and starts the activity it asked for. */
    private fun <T : Activity> open(from: Activity, id: Int, type: Class<T>): T {
        from.findViewById<View>(id).performClick()
        val intent = shadowOf(from).nextStartedActivity
        // Fails at once if the click started a different activity.
        assertEquals(type.name, intent.component?.className)
        // The new activity is built from the started intent itself, so it gets the extras the page
        // really sent.
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    private fun detail(id: String?) = Robolectric.buildActivity(BusLineDetailActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), BusLineDetailActivity::class.java)
            .putExtra("busLineId", id).putExtra("cityCode", "010")).setup().get().also { idle(600) }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    /**
     * The idle after setting text lets the search that the text change starts finish before the
     * results are read.
     */
    private fun Activity.type(id: Int, text: String) { findViewById<EditText>(id).setText(text); idle(500) }
    private fun Activity.list(id: Int) = findViewById<RecyclerView>(id)
    /**
     * !! fails the test when row i has no view holder.
     */
    private fun Activity.row(id: Int, i: Int) = list(id).findViewHolderForAdapterPosition(i)!!.itemView

    /** Asserts that [from] opened the detail of [lineId] in Beijing. */
    private fun assertOpensDetail(from: Activity, lineId: String) {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(BusLineDetailActivity::class.java.name, intent.component?.className)
        assertEquals(lineId, intent.getStringExtra("busLineId"))
        assertEquals("010", intent.getStringExtra("cityCode"))
    }

    @Test
    fun nearbyListsFilteredStationsOpensALineAndSearchesAgainOnReturn() {
        val main = main()
        val nearby = main.homeFragment!!
        // 前门公交招呼站 is dropped, and so is 木樨地, whose only line has no terminal; "(公交站)" goes.
        assertEquals(listOf("西单路口东", "天安门东", "王府井", "东单路口东", "崇文门西", "北京站东公交场站"),
            nearby.stations.map { it.name })
        // Each station keeps its lines, each named with both ends.
        assertEquals(listOf("1路(西单路口东--建国门南)", "52路(复兴门南--北京站东)"), nearby.stations[0].lines.map { it.busLineName })
        assertTrue(main.shown(R.id.prqfwfz_ddsu_kgkieu) && !main.shown(R.id.fbrz_ejno_ztud))
        val first = main.row(R.id.prqfwfz_ddsu_kgkieu, 0)
        assertEquals("西单路口东", first.findViewById<TextView>(R.id.station_name).text)
        first.findViewById<LinearLayout>(R.id.station_lines).getChildAt(0).performClick()
        // peek leaves the intent queued, so assertOpensDetail below can still take it, and the
        // same intent is used to return a result.
        val intent = shadowOf(main).peekNextStartedActivity()
        assertOpensDetail(main, "BJ001")

        // Back from the detail in a city with no data: searched again, the empty view shows.
        LocationStore.save(LocationResponse(state = 1, code = "999999"))
        // Returning RESULT_OK for the detail's intent starts the nearby search again, now with the
        // stored city that has no data.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null)
        idle()
        assertTrue(nearby.stations.isEmpty())
        assertTrue(!main.shown(R.id.prqfwfz_ddsu_kgkieu) && main.shown(R.id.fbrz_ejno_ztud))
    }

    @Test
    fun favouritesIconShowsTheFavouritesTabAndNearbyReloadsWhenShownAgain() {
        val main = main()
        // The click must select the favourites tab and hide the nearby fragment.
        main.findViewById<View>(R.id.yxwnjq_lvpyu).performClick()
        idle()
        assertTrue(main.findViewById<View>(R.id.uvcke_djrmkl_tosmpc).isSelected)
        assertTrue(main.toolFragment!!.isVisible && main.homeFragment!!.isHidden)

        // A different city code is stored, so showing the nearby tab again searches that city and
        // the first station changes.
        LocationStore.save(LocationResponse(state = 1, code = "440100"))
        main.findViewById<View>(R.id.llpx_obslu_rqlobuy).performClick()
        idle()
        assertEquals("天河客运站", main.homeFragment!!.stations[0].name)
    }

    @Test
    fun lineSearchListsMatchesKeepsHistoryAndClearsIt() {
        val search = open(main(), R.id.cqoiy_dnppzam, BusLineSearchActivity::class.java)
        val empty = R.id.riqpmp_vzldq_thcgnp
        assertEquals("暂无搜索记录", search.text(R.id.nqcrm_gtnq))
        assertTrue(search.shown(empty) && !search.shown(R.id.bopjgfn_nnti_leaaonr))

        search.type(R.id.fidlctw_qpdjqui_puywj, "路")   // 夜32路 has no terminal: left out
        // Four lines match 路.
        assertEquals(4, search.list(R.id.mhtkg_ehqfbba_qeoquow).adapter!!.itemCount)
        search.type(R.id.fidlctw_qpdjqui_puywj, "xyz")
        assertEquals("暂无相关结果,或关键词有误", search.text(R.id.nqcrm_gtnq))
        assertTrue(search.shown(empty))

        search.type(R.id.fidlctw_qpdjqui_puywj, "1路")
        search.row(R.id.mhtkg_ehqfbba_qeoquow, 0).performClick()
        assertOpensDetail(search, "BJ001")
        // Clearing the query switches to history, and the line just opened is its first row.
        search.type(R.id.fidlctw_qpdjqui_puywj, "")
        assertTrue(search.shown(R.id.cmoc_qtzj_mzpbk) && search.shown(R.id.bopjgfn_nnti_leaaonr))
        assertEquals("1路(西单路口东--建国门南)", search.row(R.id.mhtkg_ehqfbba_qeoquow, 0).findViewById<TextView>(R.id.line_name).text)

        search.findViewById<View>(R.id.bopjgfn_nnti_leaaonr).performClick()
        // The cast fails the test if the latest dialog is of another type.
        val dialog = ShadowDialog.getLatestDialog() as ClearHistoryDialog
        // Confirming clears the history, so the empty text and the empty view come back.
        dialog.findViewById<View>(R.id.clear_history_confirm).performClick()
        idle()
        assertEquals("暂无搜索记录", search.text(R.id.nqcrm_gtnq))
        assertTrue(search.shown(empty) && !dialog.isShowing)
    }

    @Test
    fun lineDetailShowsTheStationsBetweenItsEndsDrawsAndReverses() {
        val d = detail("BJ001")
        assertEquals("1路", d.text(R.id.ncvvd_oaooz))
        // The start keeps the (公交站) suffix that the nearby list drops, while the title shows only
        // the line name.
        assertEquals("西单路口东(公交站)", d.text(R.id.krbrpt_ovqy_wmumpv))
        assertEquals("建国门南", d.text(R.id.rlujy_puzam_kowlp))
        assertEquals(listOf("西单路口东(公交站)", "天安门东(公交站)", "王府井(公交站)", "东单路口东(公交站)", "建国门南"), d.getStationNames())
        assertEquals(5, d.list(R.id.nvjx_ozlgqj).adapter!!.itemCount)
        // One marker per station and one polyline for the route.
        assertEquals(5, d.aMap!!.mapScreenMarkers.size)
        assertEquals(1, d.aMap!!.polylines.size)

        // Reverse swaps the two ends and the order of the station list.
        d.findViewById<View>(R.id.gqsqfa_elvd).performClick()
        idle()
        assertEquals("建国门南", d.text(R.id.krbrpt_ovqy_wmumpv))
        assertEquals("西单路口东(公交站)", d.text(R.id.rlujy_puzam_kowlp))
        assertEquals("建国门南", d.row(R.id.nvjx_ozlgqj, 0).findViewById<TextView>(R.id.line_station_name).text)
    }

    @Test
    fun lineDetailEmptyViewAndErrorCode() {
        val d = detail("BJ004")   // two stations: none between its ends
        // With no stations between the ends, the empty view shows and the other two views are
        // hidden.
        assertTrue(d.shown(R.id.caywaoq_edmomda) && !d.shown(R.id.nvjx_ozlgqj) && !d.shown(R.id.spwa_bjro_zjjm))
        // A null busLineId must give a toast with error code 1901.
        detail(null)
        assertEquals("线路查找失败，错误码为:1901", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun stationSearchFindsStationsOfTheCityAndOpensALine() {
        val search = open(main(), R.id.agrld_pjdgpp, StationSearchActivity::class.java)
        search.type(R.id.station_search_input, "王府井")
        val row = search.row(R.id.station_search_list, 0)
        assertEquals("王府井(公交站)", row.findViewById<TextView>(R.id.station_name).text)
        val lines = row.findViewById<LinearLayout>(R.id.station_lines)
        // Two lines serve 王府井, and the first one is 1路.
        assertEquals(2, lines.childCount)
        lines.getChildAt(0).performClick()
        assertOpensDetail(search, "BJ001")
        search.type(R.id.station_search_input, "岗顶")   // a station of another city
        assertTrue(search.shown(R.id.station_search_empty))
    }
}
