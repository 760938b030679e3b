/*
 * Builds a Koin definition for ProfileViewModel, taking its state from the container.
 */
package app.di.modules

import com.app.presentation.ProfileViewModel
import org.koin.core.definition.Definition

private val definition: Definition<ProfileViewModel> = {
    ProfileViewModel(
        state = get(),
    )
}
