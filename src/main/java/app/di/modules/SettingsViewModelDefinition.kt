/*
 * Builds a Koin definition for BusViewModel, taking its state from the container.
 */
package app.di.modules

import com.app.presentation.BusViewModel
import org.koin.core.definition.Definition

private val definition: Definition<BusViewModel> = {
    BusViewModel(
        state = get(),
    )
}
