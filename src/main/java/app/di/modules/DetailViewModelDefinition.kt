/*
 * Builds a Koin definition for DetailViewModel, taking its state from the container.
 */
package app.di.modules

import com.app.presentation.DetailViewModel
import org.koin.core.definition.Definition

private val definition: Definition<DetailViewModel> = {
    DetailViewModel(
        state = get(),
    )
}
