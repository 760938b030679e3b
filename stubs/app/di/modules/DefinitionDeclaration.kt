// Stand-in for the obfuscated DI library's declaring call: it saves the definition in the real Koin module.
package app.di.modules

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Options
import org.koin.core.module.Module
import u314eu315eu315eu314eu3180u3180u314e.u3156u3156u314eu314eu315eu3180.u3180u3156u314eu314eu3156u3156u3156.u3156u3180u315eu315eu314eu3156u3156.u3156u314eu315eu315eu3180u3180u3156u3180u3180u315e
import u314eu315eu315eu314eu3180u3180u314e.u3156u3156u314eu314eu315eu3180.u3180u3156u314eu314eu3156u3156u3156.u3156u3180u315eu315eu314eu3156u3156.u3156u3180u315eu315eu314eu3156u3156

/** Adds [definition] to this module's root scope (the only scope the app's definitions use). */
fun <T> Module.ㅞㅞㅞㅎㅎ(
    definition: u3156u314eu315eu315eu3180u3180u3156u3180u3180u315e<T>,
    options: u3156u3180u315eu315eu314eu3156u3156,
) {
    val bean = BeanDefinition(
        rootScope, definition.primaryType, definition.qualifier, definition.definition,
        definition.kind.koinKind, emptyList(), Options(options.createdAtStart, options.override),
    )
    rootScope.save(bean, options.override)
}
