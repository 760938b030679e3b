package start

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galrovio.main.MainActivity
import com.privolix.bus.gjdl.R
import com.privolix.bus.gjdl.ui.splash.SplashActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.AppTest

/**
 * The app's start (see README): runs SplashActivity under Robolectric as a launcher would, agrees
 * to the privacy dialog and prints what each screen shows until MainActivity's first tab is up.
 * Not a test: surefire runs it only when named with -Dtest=AppStart.
 */
class AppStart : AppTest() {

    @Test
    fun start() {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        show("SplashActivity", splash.window.decorView)
        val dialog = ShadowDialog.getLatestDialog()
        show("Privacy dialog", dialog.window!!.decorView)
        println("> tap \"${dialog.findViewById<TextView>(R.id.privacyAgree).text}\"")
        dialog.findViewById<View>(R.id.privacyAgree).performClick()
        idle(5000)
        val next = shadowOf(splash).nextStartedActivity
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val temperature = main.findViewById<TextView>(R.id.cnrw_giggevr_mptpaii)
        waitFor { temperature.text.isNotEmpty() }
        show("MainActivity (first tab: nearby stations)", main.window.decorView)
    }

    private fun show(screen: String, root: View) {
        println("== $screen ==")
        texts(root).ifEmpty { listOf("(no text)") }.forEach { println("  $it") }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
