/*
 * Builds a Koin definition for HomeViewModel, taking its state from the container.
 */
package app.di.modules

import com.app.presentation.HomeViewModel
import org.koin.core.definition.Definition

private val definition: Definition<HomeViewModel> = {
    HomeViewModel(
        state = get(),
    )
}
