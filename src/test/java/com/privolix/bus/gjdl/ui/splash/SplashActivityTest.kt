/*
 * Tests SplashActivity started from a launcher intent. It covers the privacy dialog, what agreeing
 * or refusing stores, the ad containers used when kernelAppShow is set, and the hand-over to
 * MainActivity after about two seconds. The tests idle in steps around the 2 s mark to pin when
 * MainActivity starts. nextStarted() consumes the started intent, so a later null means nothing
 * further was started.
 */
package com.privolix.bus.gjdl.ui.splash

import android.content.Intent
import android.view.View
import com.androidx.kernel.KernelTool
import com.application.core.AppContext
import com.galrovio.main.MainActivity
import com.privolix.bus.gjdl.R
import common.privacy.lib.PrivacyManager
import common.utils.lib.ProtocolStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.AppTest

class SplashActivityTest : AppTest() {

    private fun launch(): SplashActivity {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    }

    /**
     * Robolectric removes the intent it returns, so each call sees only activities started since
     * the previous call.
     */
    private fun nextStarted(activity: SplashActivity) = shadowOf(activity).nextStartedActivity?.component?.className

    private fun visible(activity: SplashActivity, id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun refusingConsentFinishesTheSplash() {
        val splash = launch()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.privacyRefuse).performClick()
        assertTrue(splash.isFinishing)
        assertFalse(PrivacyManager.isAgreed())
        // Even after 6 s, a refused splash starts nothing.
        idle(6000)
        assertNull(nextStarted(splash))
    }

    @Test
    fun agreeingStoresConsentAndOpensMainOnceAfterTwoSeconds() {
        val splash = launch()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.privacyAgree).performClick()
        assertTrue(PrivacyManager.isAgreed())
        assertTrue(KernelTool.agreed)
        // sdkReady is private in AppContext, so reflection reads it to check that agreeing set it
        // to true.
        val sdkReady = AppContext::class.java.getDeclaredField("sdkReady").apply { isAccessible = true }
        assertTrue(sdkReady.getBoolean(AppContext.getInstance()))
        assertTrue(visible(splash, R.id.lottieAnimationView))
        // At 1.9 s MainActivity must not have started; by 2.1 s it must have, and the splash must
        // be finishing.
        idle(1900)
        assertNull(nextStarted(splash))
        idle(200)
        assertEquals(MainActivity::class.java.name, nextStarted(splash))
        assertTrue(splash.isFinishing)
        // The 5 s timeout still fires, but goToMain opens MainActivity only once.
        idle(5000)
        assertNull(nextStarted(splash))
    }

    @Test
    fun shownKernelLoadsASecondAdThenFallsBackToMain() {
        KernelTool.kernelAppShow = true
        val splash = launch()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.privacyAgree).performClick()
        idle()
        // The stand-in shows no ad and closes it: the second container takes the next ad.
        assertFalse(visible(splash, R.id.splashAdContainer))
        assertTrue(visible(splash, R.id.splashAdContainerSecond))
        idle(1900)
        assertNull(nextStarted(splash))
        idle(200)
        assertEquals(MainActivity::class.java.name, nextStarted(splash))
    }

    @Test
    fun laterStartRemembersConsentAndShowsOneAdOnceSecondAdIsStored() {
        // Stored consent and the isNoFirstSplash flag make this start skip the dialog and use only
        // the first ad container.
        PrivacyManager.setAgreed(true)
        ProtocolStore.put("isNoFirstSplash", true)
        KernelTool.kernelAppShow = true
        val splash = launch()
        assertNull(ShadowDialog.getLatestDialog())
        idle()
        assertTrue(visible(splash, R.id.splashAdContainer))
        assertFalse(visible(splash, R.id.splashAdContainerSecond))
        idle(2100)
        assertEquals(MainActivity::class.java.name, nextStarted(splash))
    }
}
