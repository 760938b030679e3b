/*
 * Tests that SettingsActivity's entries start the right activities, and that MainActivity links to
 * settings and to the ICP filing page. Each of four agreement entries must open WebPageActivity
 * with its Chinese title and the URL stored under its key in ProtocolStore. The feedback and
 * complaint entries must open FeedbackActivity with jubao_type 0 and 11.
 */
package com.app.ui.activity

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.galrovio.main.MainActivity
import com.privolix.bus.gjdl.R
import common.data.core.web.WebPageActivity
import common.utils.lib.ProtocolStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testutil.AppTest

class SettingsActivityTest : AppTest() {

    @Test
    fun entriesOpenAgreementsAndFeedback() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Each element is (id to key) to title; the loop below splits it into entry and title.
        val agreements = listOf(R.id.settings_user_agreement to "user_agreement" to "用户协议", R.id.settings_privacy_agreement to
            "privacy_agreement" to "隐私政策", R.id.settings_sdk_list to "sdk_list_agreement" to "第三方SDK列表",
            R.id.settings_detailed_list to "detailed_list_agreement" to "个人信息收集清单")
        for ((entry, title) in agreements) {
            // Each key gets its own URL, so an entry that read the wrong key would fail the URL
            // check.
            ProtocolStore.put(entry.second, "https://h5.example/${entry.second}.html")
            settings.findViewById<View>(entry.first).performClick()
            val intent = shadowOf(settings).nextStartedActivity
            assertEquals(listOf(WebPageActivity::class.java.name, title, "https://h5.example/${entry.second}.html"),
                listOf(intent.component!!.className, intent.getStringExtra("title"), intent.getStringExtra("url")))
        }
        for ((id, type) in listOf(R.id.settings_feedback to 0, R.id.settings_complaint to 11)) {
            settings.findViewById<View>(id).performClick()
            val intent = shadowOf(settings).nextStartedActivity
            assertEquals(FeedbackActivity::class.java.name, intent.component!!.className)
            // getIntExtra defaults to 0, so the feedback case also passes when the extra is left
            // out.
            assertEquals(type, intent.getIntExtra("jubao_type", 0))
        }
    }

    @Test
    fun nearbyPageOpensSettingsAndIcpPage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Lets the main page's startup work settle before the clicks.
        idle()
        main.findViewById<View>(R.id.wevjs_jtwomn_xryvp).performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        main.findViewById<View>(R.id.jnyjekn_buhtkev).performClick()
        val intent = shadowOf(main).nextStartedActivity
        // The started intent is used to build a real WebPageActivity, so its title and the
        // WebView's last loaded URL can be checked.
        val web = Robolectric.buildActivity(WebPageActivity::class.java, intent).setup().get()
        assertEquals("备案", web.findViewById<TextView>(R.id.web_title).text)
        assertEquals("https://beian.miit.gov.cn/#/Integrated/recordQuery", shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }
}
