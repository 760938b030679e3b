package com.application.core

import android.app.Application
import app.di.modules.DataModule
import app.di.modules.PageCacheModule
import app.di.modules.definitions
import com.amap.api.maps.MapsInitializer
import com.domain.viewmodel.FeedbackViewModel
import com.example.core.core.event.Event
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module

/**
 * The Application: starts Koin with every module of the app and installs the crash report.
 */
class AppContext : Application() {

    private var sdkReady = false

    override fun onCreate() {
        super.onCreate()
        instance = this
        startKoin {
            androidContext(this@AppContext)
            modules(listOf(DataModule) + definitions + module {
                PageCacheModule.defineCacheModules(this)
                viewModel { FeedbackViewModel() }
            })
        }
        val crashHandler = Event(this)
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            if (crashHandler.accepts(throwable)) {
                crashHandler.onUncaught(thread.id, thread, throwable)
            }
            previous?.uncaughtException(thread, throwable)
        }
    }

    /**
     * What may run only after the user has agreed to the privacy policy. A second call does nothing.
     */
    fun initSdk() {
        if (sdkReady) return
        sdkReady = true
        MapsInitializer.updatePrivacyShow(this, true, true)
        MapsInitializer.updatePrivacyAgree(this, true)
    }

    companion object {
        private lateinit var instance: AppContext

        @JvmStatic
        fun getInstance(): AppContext = instance
    }
}
