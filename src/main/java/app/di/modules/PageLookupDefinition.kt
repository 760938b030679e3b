/*
 * A Koin definition that builds a PageLookup, resolving its single constructor argument by type
 * through get().
 */
package app.di.modules

import app.pages.lookup.PageLookup
import org.koin.core.definition.Definition

val PageLookupDefinition: Definition<PageLookup> = { PageLookup(get()) }
