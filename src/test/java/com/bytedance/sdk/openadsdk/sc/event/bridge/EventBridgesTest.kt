/*
 * Tests the event bridges and BridgeNativeView against a fake Bridge. The fake records each call
 * as its id, value set and expected type, and answers with the preset value in answer. Each bridge
 * method must call through with a fixed id and put its arguments into value-set slots 0, 1 and so
 * on, in order. Bridges built with null must fall back to ConfigStore.EMPTY and must not throw
 * when used. BridgeNativeView must return the bridge's view, or null when there is no bridge or
 * the call throws.
 */
package com.bytedance.sdk.openadsdk.sc.event.bridge

import android.view.View
import com.application.core.AppContext
import com.bykv.vk.openvk.api.proto.Bridge
import com.bykv.vk.openvk.api.proto.ValueSet
import com.bytedance.msdk.core.base.nativead.config.model.NativeViewConfig
import com.bytedance.msdk.nativeview.BridgeNativeView
import com.bytedance.sdk.openadsdk.zh.event.model.*
import org.junit.Assert.*
import org.junit.Test
import testutil.AppTest
import valueset.bridge.data.store.impl.builder.ConfigStore

class EventBridgesTest : AppTest() {

    private val calls = mutableListOf<Triple<Int, ValueSet, Class<*>>>()
    private var answer: Any? = null
    private val bridge = object : Bridge {
        override fun <T> call(id: Int, values: ValueSet, type: Class<T>): T? {
            calls += Triple(id, values, type)
            // type.cast(null) returns null, so while answer is unset every call returns null.
            return type.cast(answer)
        }
    }

    @Test
    fun bridgesHandIdsAndSlotValuesToTheirBridge() {
        val h = object : EventHandler {}
        val l = object : EventListener {}
        val c = object : EventCallback {}
        val i = EventInfo()
        val r = listOf(EventRecord())
        val m = listOf(EventItem())
        val t = listOf(EventItemTwo())
        val e = listOf(EventEntry())
        BannerEventBridge(bridge).run { sendEvent(1, "a"); addListener(h); removeListener(h); clearListeners() }
        InteractionEventBridge(bridge).run { sendEvent(2, "b"); addListener(l); removeListener(l); clearListeners() }
        DownloadEventBridge(bridge).run {
            addCallback(c); setEventInfo(i); removeCallback(c); addCallbackWithInfo(c, i)
        }
        NativeEventBridge(bridge).run { sendEvent(3, "c"); sendItemList(r) }
        MediaEventBridge(bridge).run { sendEvent(4, "d"); sendItemList(m) }
        SplashEventBridge(bridge).run { sendEvent(5, "e"); sendItemList(t) }
        FullScreenEventBridge(bridge).run { sendEvent(6, "f"); sendItemList(e) }

        // Ids are listed in call order. Calls with no arguments have an empty list, so no slot is
        // checked for them.
        val expected = listOf(
            124101 to listOf(1, "a"), 124102 to listOf(h), 124103 to listOf(h), 124104 to listOf(),
            132101 to listOf(2, "b"), 132102 to listOf(l), 132103 to listOf(l), 132104 to listOf(),
            114102 to listOf(c), 114103 to listOf(i), 114104 to listOf(c), 114105 to listOf(c, i),
            143101 to listOf(3, "c"), 143102 to listOf(r), 153101 to listOf(4, "d"), 153102 to listOf(m),
            164101 to listOf(5, "e"), 164102 to listOf(t), 172101 to listOf(6, "f"), 172102 to listOf(e),
        )
        // Comparing the ids first proves that the count and order match, so the zip below pairs
        // each expected entry with its actual call.
        assertEquals(expected.map { it.first }, calls.map { it.first })
        expected.zip(calls).forEach { (want, call) ->
            want.second.forEachIndexed { slot, value -> assertEquals(value, call.second.get(slot)) }
        }

        listOf(BannerEventBridge(null).bridge, InteractionEventBridge(null).bridge, DownloadEventBridge(null).bridge,
            NativeEventBridge(null).bridge, MediaEventBridge(null).bridge, SplashEventBridge(null).bridge,
            FullScreenEventBridge(null).bridge).forEach { assertSame(ConfigStore.EMPTY, it) }
        // No assertion follows: the call passes as long as it does not throw on the empty bridge.
        SplashEventBridge(null).sendEvent(7, "g")
    }

    @Test
    fun nativeViewIsBuiltByItsBridgeOrIsNull() {
        val view = View(AppContext.getInstance())
        // The fake returns this view, so the native view must come straight from the bridge call.
        answer = view
        assertSame(view, BridgeNativeView(NativeViewConfig(), bridge).view)
        // single() also asserts that building the view made exactly one bridge call.
        assertEquals(8113, calls.single().first)
        // The value set passed must be the shared ConfigStore's value, the same object.
        assertSame(mediation.runtime.config.values.store.shared.ConfigStore.getInstance().value, calls.single().second)
        assertEquals(View::class.java, calls.single().third)

        assertNull(BridgeNativeView(NativeViewConfig(), null).view)
        val failing = object : Bridge {
            // This bridge throws on every call; the null view below shows the exception does not
            // escape BridgeNativeView.
            override fun <T> call(id: Int, values: ValueSet, type: Class<T>): T = error("no ad")
        }
        assertNull(BridgeNativeView(NativeViewConfig(), failing).view)
    }
}
