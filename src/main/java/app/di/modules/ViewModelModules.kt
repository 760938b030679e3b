/*
 * Gathers the home and settings Koin modules, in that order, into one public list; Java sees this
 * file's members under the class name ViewModelModules.
 */
@file:JvmName("ViewModelModules")

package app.di.modules

import org.koin.core.module.Module
import org.koin.dsl.module

private val homeDefinition =
    module {

    }

private val settingsDefinition =
    module {

    }

val definitions: List<Module> =
    listOf(
        homeDefinition,
        settingsDefinition
    )
