/*
 * Tests how ThreadUtil orders work and which thread runs it, and tests the main dispatcher loaded
 * through CoroutineServiceLoader. Tasks a, b and c are queued with a as the slowest. They must
 * still finish in the order submitted, on one thread that is not the main thread, which shows a
 * single worker. Work for the main thread and dispatched coroutine blocks are posted rather than
 * run inline, so they only run once idle() drains the main looper.
 */
package app.thread.util.util.util.util

import android.os.Looper
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.MainDispatcherFactory
import org.junit.Assert.*
import org.junit.Test
import testutil.AppTest
import unnamed.CoroutineServiceLoader
import java.util.Collections
import kotlin.coroutines.EmptyCoroutineContext

class ThreadUtilTest : AppTest() {

    @Test
    fun tasksRunInOrderOnOneWorkerAndMainWorkIsPosted() {
        val runs = Collections.synchronizedList(mutableListOf<Pair<String, Thread>>())
        ThreadUtil.execute { Thread.sleep(50); runs += "a" to Thread.currentThread() }
        val b = ThreadUtil.submit { runs += "b" to Thread.currentThread(); "done" }
        ThreadUtil.execute { runs += "c" to Thread.currentThread() }
        assertEquals("done", b.get())
        // Submitting an empty task and waiting on it makes sure c, queued before it, has finished
        // before the list is read.
        ThreadUtil.submit { }.get()
        assertEquals(listOf("a", "b", "c"), runs.map { it.first })
        assertEquals(1, runs.map { it.second }.toSet().size)
        assertNotSame(Looper.getMainLooper().thread, runs[0].second)

        var onMain = false
        ThreadUtil.runOnMainThread { onMain = Looper.myLooper() == Looper.getMainLooper() }
        assertFalse(onMain)
        idle()
        assertTrue(onMain)
    }

    @OptIn(InternalCoroutinesApi::class)
    @Test
    fun serviceLoaderGivesTheAndroidMainDispatcher() {
        val factory = CoroutineServiceLoader.loadMainDispatcherFactories().next() as MainDispatcherFactory
        val main = factory.createDispatcher(emptyList())
        var ran = false
        main.dispatch(EmptyCoroutineContext) { ran = Looper.myLooper() == Looper.getMainLooper() }
        assertFalse(ran)
        idle()
        assertTrue(ran)
    }
}
