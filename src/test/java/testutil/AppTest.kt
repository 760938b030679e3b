package testutil

import android.app.Application
import android.app.QueuedWork
import android.content.Context
import android.os.Looper
import com.androidx.kernel.KernelTool
import com.application.core.AppContext
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.time.Duration

/**
 * Base of the app's Robolectric tests: each test gets a new Application (which starts Koin), so
 * Koin is stopped, EventBus subscribers are dropped and the kernel stand-in is reset after each.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    @After
    fun resetApp() {
        stopKoin()
        val bus = EventBus.getDefault()
        val field = EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }
        (field.get(bus) as Map<*, *>).keys.toList().forEach { bus.unregister(it) }
        KernelTool.kMarker = false
        KernelTool.kernelAppShow = false
        KernelTool.oaid = null
        KernelTool.agreed = false
    }

    /** A new process: pending preference writes reach the disk, their cache is dropped, a new AppContext starts. */
    fun restartApp() {
        QueuedWork.waitToFinish()
        ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null)
        stopKoin()
        val app = AppContext()
        ReflectionHelpers.callInstanceMethod<Any>(Application::class.java, app, "attach",
            ClassParameter.from(Context::class.java, RuntimeEnvironment.getApplication().baseContext))
        app.onCreate()
    }

    /** Runs what is due on the main looper, moving the clock on by [millis]. */
    fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /** Idles the main looper until [done] holds, for work that ends on another thread (the server). */
    fun waitFor(timeoutMillis: Long = 5000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!done() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        idle()
    }
}
