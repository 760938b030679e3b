/*
 * Tests how the splash screen fills ProtocolStore with the four agreement URLs. They come from the
 * server list on success, stay unchanged when the request fails, and use fixed values for one
 * channel. setManifestMeta rewrites the app's manifest meta-data so SplashActivity reads a
 * different API base URL or channel.
 */
package com.privolix.bus.gjdl.ui.splash

import com.application.core.AppContext
import common.utils.lib.ProtocolStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket
import testutil.AppTest

/** Sets a manifest meta-data value (API_BASE_URL, CHANNEL) for this test. */
fun setManifestMeta(key: String, value: String) {
    val app = AppContext.getInstance()
    // Writes into the shadow package info's meta-data bundle, so later getApplicationInfo calls
    // with the meta-data flag return the new value.
    shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData.putString(key, value)
}

class AgreementUrlsTest : AppTest() {
    private val keys = listOf("privacy_agreement", "user_agreement", "sdk_list_agreement", "detailed_list_agreement")

    private fun startSplash(waitMillis: Long, done: () -> Boolean = { false }) {
        // Runs a splash until waitFor returns, then destroys it so no splash is left running into
        // the next round.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        waitFor(waitMillis, done)
        splash.destroy()
    }

    @Test
    fun serverListLandsUnderTheFourKeys() {
        // Waits up to 5 s for the last key. Each URL path segment differs from its key, for
        // example sdk_list_agreement maps to sdk-list.
        startSplash(5000) { ProtocolStore.getString("detailed_list_agreement") != null }
        assertEquals(listOf("privacy", "user", "sdk-list", "detailed-list").map { "https://h5.example/protocol-config/gjdl/$it.html" },
            keys.map { ProtocolStore.getString(it) })
    }

    @Test
    fun failedRequestLeavesStoredUrls() {
        keys.forEach { ProtocolStore.put(it, "old-$it") }
        // Binding port 0 picks a free port, and use closes it at once, so connecting to it fails.
        val closedPort = ServerSocket(0).use { it.localPort }
        // The stand-in answers 404 for an unknown path; nothing listens on the closed port.
        val app = AppContext.getInstance()
        // 128 is PackageManager.GET_META_DATA. The current base URL is read so that one round can
        // point at an unknown path on the same server.
        val stub = app.packageManager.getApplicationInfo(app.packageName, 128).metaData.getString("API_BASE_URL")
        for (base in listOf(stub + "missing/", "http://127.0.0.1:$closedPort/")) {
            setManifestMeta("API_BASE_URL", base)
            startSplash(1000)
            assertEquals(keys.map { "old-$it" }, keys.map { ProtocolStore.getString(it) })
        }
    }

    @Test
    fun baiduChannelTakesFixedUrlsWithoutAsking() {
        setManifestMeta("CHANNEL", "baidu_store")
        // No done condition is given, so the splash runs the full second before the four fixed
        // URLs are checked in key order.
        startSplash(1000)
        assertEquals(listOf("dada3d2c736f40328637a9976afab42f", "1b056b95f720440b832a2ee91a36a3c2", "422d7ea39afe448898c771c2d5652ef5",
            "30e43258fc7541edb9b37721a28d9364").map { "https://h5.example/protocol-config/gjdl/$it.html" }, keys.map { ProtocolStore.getString(it) })
    }
}
