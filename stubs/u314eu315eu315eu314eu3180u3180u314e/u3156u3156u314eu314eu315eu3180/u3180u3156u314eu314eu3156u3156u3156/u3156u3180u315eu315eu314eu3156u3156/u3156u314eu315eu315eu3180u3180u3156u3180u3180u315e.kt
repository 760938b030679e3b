// Stand-in for the obfuscated DI library's definition, kind and options types, handed to the real Koin module.
package u314eu315eu315eu314eu3180u3180u314e.u3156u3156u314eu314eu315eu3180.u3180u3156u314eu314eu3156u3156u3156.u3156u3180u315eu315eu314eu3156u3156

import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

/** One definition: the type it is found by, what builds it and how it is kept. */
class u3156u314eu315eu315eu3180u3180u3156u3180u3180u315e<T>(
    val qualifier: Qualifier?,
    val scopeQualifier: Qualifier?,
    val primaryType: KClass<*>,
) {
    lateinit var definition: Definition<T>
        private set
    var kind = u3156u3156u314eu314eu315eu3180.Single
        private set

    fun ㅖㅞㆀㅖㅎㅞㅞ(definition: Definition<T>) {
        this.definition = definition
    }

    fun ㅎㅞㅞㅎㆀㆀㅎ(kind: u3156u3156u314eu314eu315eu3180) {
        this.kind = kind
    }
}

/** How a definition's instances are kept. */
enum class u3156u3156u314eu314eu315eu3180(val koinKind: Kind) {
    Single(Kind.Single)
}

class u3156u3180u315eu315eu314eu3156u3156(val createdAtStart: Boolean, val override: Boolean)
