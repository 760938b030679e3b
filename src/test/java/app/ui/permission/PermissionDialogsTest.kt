/*
 * Tests two permission dialogs on a plain Robolectric activity. PermissionDeniedDialog is shown
 * once for each type from 1 to 4. Each must name its permission and the app name inside 【】
 * brackets, and one click must dismiss it. GuideDialog must report the first click as confirm
 * while staying open, and the second as close while dismissing.
 */
package app.ui.permission

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.privolix.bus.gjdl.R
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import testutil.AppTest

class PermissionDialogsTest : AppTest() {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test fun deniedDialogNamesEachPermissionAndTheApp() {
        val app = "【" + activity.getString(R.string.app_name) + "】"
        // Types 1 to 4 must produce the camera, storage, location and album wording, in that
        // order.
        listOf(1 to "相机", 2 to "存储", 3 to "位置", 4 to "相册").forEach { (type, word) ->
            val dialog = PermissionDeniedDialog(activity, type).apply { show() }
            assertTrue(dialog.findViewById<TextView>(R.id.fzuexxw_ilgtl).text.contains(word))
            assertTrue(dialog.findViewById<TextView>(R.id.kkqlrhz_szrzd).text.contains(app))
            dialog.findViewById<View>(R.id.sxgd_bxeas).performClick()
            assertFalse(dialog.isShowing)
        }
    }

    @Test fun guideDialogCloseTellsAndDismissesConfirmOnlyTells() {
        val told = mutableListOf<String>()
        val dialog = GuideDialog(activity).apply {
            listener = object : GuideDialog.ActionListener {
                override fun close() { told += "close" }
                override fun onConfirm() { told += "confirm" }
            }
            show()
        }
        dialog.findViewById<View>(R.id.dkjfiug_cpism_ctxgaj).performClick()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.koyvai_flkt).performClick()
        assertFalse(dialog.isShowing)
        // The order in the list shows that confirm came from the first click and close from the
        // second.
        assertEquals(listOf("confirm", "close"), told)
    }
}
