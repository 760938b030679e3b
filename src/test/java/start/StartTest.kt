/*
 * Checks the cold start under Robolectric: the launcher opens SplashActivity, and agreeing to its
 * privacy dialog leads to MainActivity showing NearbyBusFragment.
 */
package start

import android.view.View
import com.application.core.AppContext
import com.example.bus.detail.NearbyBusFragment
import com.galrovio.main.MainActivity
import com.privolix.bus.gjdl.R
import com.privolix.bus.gjdl.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.AppTest

class StartTest : AppTest() {

    @Test
    fun launcherOpensSplashWhichReachesTheFirstTab() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is AppContext)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)

        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // Throws if setup showed no dialog, since getLatestDialog then gives null.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.privacyAgree).performClick()
        // Runs main-looper work due within the next 2000 ms, such as delayed posts after agreeing.
        idle(2000)
        // Robolectric records started activities without launching them, so MainActivity is built
        // from the intent the splash started.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.root) is NearbyBusFragment)
        assertTrue(main.findViewById<View>(R.id.llpx_obslu_rqlobuy).isSelected)
    }
}
