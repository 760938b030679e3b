/*
 * Checks the Koin graph that the test app starts. Each of five feature view-model interfaces must
 * resolve to its Impl class and give the same instance on every lookup. Then, on a
 * FeedbackActivity built by Robolectric, the screen's mViewModel must be the FeedbackViewModel
 * that Koin gives for that activity. BusViewModel must be shared within one activity, but a second
 * activity gets its own.
 */
package app.di.modules

import app.presentation.viewmodels.*
import com.app.ui.activity.FeedbackActivity
import com.app.viewmodel.BusViewModel
import com.domain.viewmodel.FeedbackViewModel
import org.junit.Assert.*
import org.junit.Test
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import testutil.AppTest

class KoinModulesTest : AppTest() {

    @Test
    fun appKoinKeepsOneImplPerFeatureAndOneViewModelPerScreen() {
        val koin = GlobalContext.get().koin
        listOf(
            FeatureOneViewModel::class to FeatureOneViewModelImpl::class,
            FeatureTwoViewModel::class to FeatureTwoViewModelImpl::class,
            FeatureThreeViewModel::class to FeatureThreeViewModelImpl::class,
            FeatureFourViewModel::class to FeatureFourViewModelImpl::class,
            FeatureFiveViewModel::class to FeatureFiveViewModelImpl::class,
        ).forEach { (api, impl) ->
            val first = koin.get<Any>(api, null, null)
            assertEquals(impl.java, first.javaClass)
            assertSame(first, koin.get<Any>(api, null, null))
        }

        val screen = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        assertSame(screen.mViewModel, screen.getViewModel(FeedbackViewModel::class, null, null))
        val bus = screen.getViewModel(BusViewModel::class, null, null)
        assertSame(bus, screen.getViewModel(BusViewModel::class, null, null))
        val other = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        // A second setup() builds a separate activity with its own view-model scope, so it gets a
        // different BusViewModel.
        assertNotSame(bus, other.getViewModel(BusViewModel::class, null, null))
    }
}
