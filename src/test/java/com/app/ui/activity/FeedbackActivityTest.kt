/*
 * Drives FeedbackActivity through Robolectric and checks the toasts it shows and whether it
 * finishes. The tests cover the title and the extra view switched by jubao_type, the radio buttons
 * that set feedbackType and their colours, and form checks that refuse input before any request.
 * They also cover a real submit against the configured server and one against a port with nothing
 * listening, and the dialog that copies a number to the clipboard.
 */
package com.app.ui.activity

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.application.core.AppContext
import com.privolix.bus.gjdl.R
import com.privolix.bus.gjdl.ui.splash.setManifestMeta
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testutil.AppTest

class FeedbackActivityTest : AppTest() {

    /**
     * jubao_type is put only when one is given, so open() with no argument tests the activity's
     * own default.
     */
    private fun open(jubaoType: Int? = null): FeedbackActivity {
        val intent = Intent(AppContext.getInstance(), FeedbackActivity::class.java)
        jubaoType?.let { intent.putExtra("jubao_type", it) }
        return Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get()
    }

    /**
     * Fills the first field with content and the second with the contact, then clicks the view
     * that starts checking and sending.
     */
    private fun FeedbackActivity.fill(content: String, contact: String) {
        findViewById<EditText>(R.id.yokgvde_nmzsdts).setText(content)
        findViewById<EditText>(R.id.pbyxrfj_cpifbl).setText(contact)
        findViewById<View>(R.id.hsvfo_xfsyve_syqua).performClick()
    }

    @Test
    fun titleAndComplaintLayout() {
        // With no extra, the test expects the feedback title and the view hidden; type 11 gives
        // the complaint title and shows the view.
        for ((type, shown) in listOf(null to ("意见反馈" to View.GONE), 11 to ("投诉举报" to View.VISIBLE))) {
            val activity = open(type)
            assertEquals(shown, activity.findViewById<TextView>(R.id.ncvvd_oaooz).text.toString() to activity.findViewById<View>(R.id.budxc_jhabzeb).visibility)
        }
    }

    @Test
    fun eachTypeColoursItsButton() {
        val activity = open()
        val ids = listOf(R.id.rggoqqy_mnfmgl, R.id.qcnrl_bvld, R.id.ojfybi_xwziw_mmar, R.id.fwly_nlvwmi_xqujw)
        for ((index, type) in listOf(2, 3, 99, 1).withIndex()) {
            // The buttons are clicked in the order ids[1], ids[2], ids[3], ids[0]. For example,
            // index 0 clicks ids[1] and expects type 2, and index 3 clicks ids[0] and expects type
            // 1. After each click only the chosen button has main_color.
            val chosen = ids[(index + 1) % 4]
            activity.findViewById<RadioButton>(chosen).performClick()
            assertEquals(type, activity.feedbackType)
            for (id in ids) {
                val colour = if (id == chosen) R.color.main_color else R.color.color_333436
                assertEquals(activity.getColor(colour), activity.findViewById<RadioButton>(id).currentTextColor)
            }
        }
    }

    @Test
    fun invalidFormsAreRefused() {
        val activity = open()
        // Setting 200 characters shows the limit toast as soon as the text is set, with no submit.
        activity.findViewById<EditText>(R.id.yokgvde_nmzsdts).setText("字".repeat(200))
        assertEquals("已达到最大输入限制", ShadowToast.getTextOfLatestToast())
        // A 10-digit number fails the phone check.
        activity.fill("站点不准", "1380013800")
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())
        // Content of only spaces with a valid phone is refused as empty.
        activity.fill("   ", "13800138000")
        assertEquals("反馈内容或者联系人不能为空", ShadowToast.getTextOfLatestToast())
        // Waits out 300 ms to show that none of the refused forms finishes the activity.
        waitFor(300) { false }
        assertFalse(activity.isFinishing)
    }

    @Test
    fun validFormReachesServerAndShowsItsMessage() {
        val activity = open()
        activity.findViewById<RadioButton>(R.id.fwly_nlvwmi_xqujw).performClick()
        // Content padded with spaces still passes and is sent.
        activity.fill(" 到站时间不准 ", "13800138000")
        waitFor { activity.isFinishing }
        // The server answers 400 unless all six fields arrive.
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)

        // Takes a free port and closes the socket at once, so nothing listens at the new base URL
        // and the request fails.
        setManifestMeta("API_BASE_URL", "http://127.0.0.1:" + java.net.ServerSocket(0).use { it.localPort } + "/")
        val failing = open()
        failing.fill("到站时间不准", "13800138000")
        waitFor { failing.isFinishing }
        assertEquals("提交失败，请稍后重试", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun moreDialogCopiesTheNumber() {
        val activity = open()
        // This click opens the dialog that holds the copy and cancel buttons.
        activity.findViewById<View>(R.id.jvscvts_jcmjtf).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.copy_number).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("123456789", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<View>(R.id.cancel).performClick()
        assertFalse(dialog.isShowing)
    }
}
