/*
 * Adds view model definitions for four screens to a Koin module the caller passes in; nothing is
 * registered until defineCacheModules runs on that module.
 */
package app.di.modules

import com.app.viewmodel.BusViewModel
import com.app.viewmodel.DetailViewModel
import com.app.viewmodel.HomeViewModel
import com.app.viewmodel.ProfileViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

object PageCacheModule {
	/**
	 * Each factory takes no dependencies, so the order of these registrations does not matter.
	 */
	fun defineCacheModules(module: Module) {
		module.viewModel { ProfileViewModel() }

		module.viewModel { HomeViewModel() }

		module.viewModel { DetailViewModel() }

		module.viewModel { BusViewModel() }
	}
}
