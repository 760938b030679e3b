/*
 * Tests saving lines as favourites from the nearby list, the line detail and the favourites tab,
 * and that saved lines outlast a restart. A star's state is read from the resource id its drawable
 * was created from and compared with the two fixed ids in on and off. The tab is read as rows of
 * text, each a header's title or a line's name and ends, so one list shows sections, order and
 * removals together.
 */
package com.example.bus.detail

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.local.bus.repository.FavoriteRepository
import app.data.local.bus.repository.UserManager
import com.galrovio.main.MainActivity
import com.privolix.bus.gjdl.R
import common.data.core.bus.bean.BusLineInfo
import common.data.core.bus.manager.FavoriteStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testutil.AppTest

class FavouritesTest : AppTest() {

    private val on = 0x7f0c0066
    private val off = 0x7f0c001e

    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    /**
     * apply returns the activity, so tab calls can be chained.
     */
    private fun MainActivity.favouritesTab() = apply { findViewById<View>(R.id.uvcke_djrmkl_tosmpc).performClick(); idle() }

    private fun detail(id: String) = Robolectric.buildActivity(BusLineDetailActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), BusLineDetailActivity::class.java)
            .putExtra("busLineId", id).putExtra("cityCode", "010")).setup().get().also { idle(600) }

    /**
     * Idles after each click so the store update and any refresh it causes have landed.
     */
    private fun click(view: View) { view.performClick(); idle(100) }

    private fun ImageView.res() = shadowOf(drawable).createdFromResId

    private fun RecyclerView.row(i: Int): View {
        // RecyclerView only binds rows it has laid out, so a tall 1080 by 4000 layout is done
        // first to make rows past the first few exist.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** The favourites tab's rows as text: a header's title, or a line's name and ends. */
    private fun MainActivity.tabRows(): List<String> {
        val list = findViewById<RecyclerView>(R.id.csdne_prqdy_pnhbinm)
        // A hidden list counts as having no rows, which the empty-state checks rely on.
        if (list.visibility != View.VISIBLE) return emptyList()
        return (0 until list.adapter!!.itemCount).map { i ->
            val row = list.row(i)
            // A row with a header title is read as a header; any other row is read as a line.
            row.findViewById<TextView>(R.id.favorite_header_title)?.text?.toString()
                ?: (row.findViewById<TextView>(R.id.favorite_line_name).text.toString() + " " +
                    row.findViewById<TextView>(R.id.favorite_line_stations).text)
        }
    }

    private fun MainActivity.emptyShown() = findViewById<View>(R.id.riqpmp_vzldq_thcgnp).visibility == View.VISIBLE

    /**
     * Both city fields are 010, which matches the city the lookups use.
     */
    private fun line(name: String, id: String, start: String, end: String) = BusLineInfo(name, id, start, end, "010", "010")

    @Test
    fun starOnTheNearbyPageSavesAndRemovesTheLine() {
        val main = main()
        val list = main.findViewById<RecyclerView>(R.id.prqfwfz_ddsu_kgkieu)
        // 1路 is the first line at 西单路口东 (row 0) and at 天安门东 (row 1).
        fun star(station: Int) = list.row(station).findViewById<LinearLayout>(R.id.station_lines).getChildAt(0)
            .findViewById<ImageView>(R.id.line_star)
        assertEquals(off, star(0).res())
        click(star(0))
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast())
        assertTrue(FavoriteRepository.isSaved("010", "BJ001"))
        // Saving 1路 at one station also lights its star at the other station.
        assertEquals(listOf(on, on), listOf(star(0).res(), star(1).res()))
        click(star(1))
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast())
        assertFalse(FavoriteRepository.isSaved("010", "BJ001"))
        assertEquals(off, star(0).res())
    }

    @Test
    fun starOnTheDetailFollowsTheStoreAndTellsTheFavouritesTab() {
        val main = main().favouritesTab()
        assertTrue(main.emptyShown())
        // Each detail() builds a new activity, so its star shows the stored state.
        val star = detail("BJ001").findViewById<ImageView>(R.id.bnbe_ugah_tvbesu)
        assertEquals(off, star.res())
        click(star)
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast())
        assertEquals(on, star.res())
        // The tab is neither shown again nor resumed: only the event reloads it.
        assertEquals(listOf("我的收藏", "1路 西单路口东(公交站) → 建国门南"), main.tabRows())
        // A fresh detail must find the line already saved.
        val again = detail("BJ001").findViewById<ImageView>(R.id.bnbe_ugah_tvbesu)
        assertEquals(on, again.res())
        click(again)
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast())
        assertEquals(off, again.res())
        assertFalse(FavoriteRepository.isSaved("010", "BJ001"))
        assertTrue(main.emptyShown())
        click(again) // saved again on the same screen: still this user's
        // single() also checks that saving again left exactly one favourite.
        assertEquals(UserManager.currentUserId(), FavoriteRepository.favorites().single().userId)
    }

    @Test
    fun favouritesTabShowsSectionsOpensLinesAndRemovesThem() {
        FavoriteStore.add(line("1路", "BJ001", "西单路口东", "建国门南"))
        FavoriteStore.add(line("52路", "BJ002", "复兴门南", "北京站东"))
        // The lines are added before the main page is built, so the tab loads them when first
        // shown.
        val main = main().favouritesTab()
        // Newest first; the empty "最近浏览" section has no header.
        assertEquals(listOf("我的收藏", "52路 复兴门南 → 北京站东", "1路 西单路口东 → 建国门南"), main.tabRows())
        val list = main.findViewById<RecyclerView>(R.id.csdne_prqdy_pnhbinm)
        // Row 2 is 1路, the older favourite, below the header and 52路.
        click(list.row(2))
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(BusLineDetailActivity::class.java.name, intent.component?.className)
        assertEquals("BJ001" to "010", intent.getStringExtra("busLineId") to intent.getStringExtra("cityCode"))

        main.findViewById<View>(R.id.llpx_obslu_rqlobuy).performClick()
        main.favouritesTab()
        // The detail opened above now appears under 最近浏览 once the tab is shown again.
        assertEquals(listOf("我的收藏", "52路 复兴门南 → 北京站东", "1路 西单路口东 → 建国门南",
            "最近浏览", "1路 西单路口东 → 建国门南"), main.tabRows())
        // Unstarring 52路 at row 1 removes only it.
        click(list.row(1).findViewById(R.id.favorite_line_star))
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("我的收藏", "1路 西单路口东 → 建国门南", "最近浏览", "1路 西单路口东 → 建国门南"), main.tabRows())
        // The recent 1路 row still shows a lit star, because that line is still a favourite.
        assertEquals(on, list.row(3).findViewById<ImageView>(R.id.favorite_line_star).res())
        // Unstarring from the recent row removes the last favourite, and the tab shows only the
        // empty view.
        click(list.row(3).findViewById(R.id.favorite_line_star))
        assertTrue(main.emptyShown() && main.tabRows().isEmpty())
    }

    @Test
    fun aSavedLineSurvivesARestart() {
        FavoriteStore.add(line("9路", "BJ003", "前门", "北京站东"))
        // After the restart the favourite must be read back from storage.
        restartApp()
        assertEquals(on, detail("BJ003").findViewById<ImageView>(R.id.bnbe_ugah_tvbesu).res())
        assertEquals(listOf("我的收藏", "9路 前门 → 北京站东"), main().favouritesTab().tabRows())
    }
}
