/*
 * Builds immutable event-parameter maps, either empty, from pairs, or from an existing map.
 */
package di.scope

import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toImmutableMap

/**
 * Parameters of an event, by name.
 */
typealias CategoryMap = ImmutableMap<String, Any>

/**
 * One shared empty instance, which defaultCategoryMap also returns.
 */
val emptyCategoryMap: CategoryMap = persistentMapOf()

fun defaultCategoryMap(): CategoryMap = emptyCategoryMap

/**
 * With duplicate keys, the last pair's value wins.
 */
fun categoryMapOf(vararg pairs: Pair<String, Any>): CategoryMap = persistentMapOf(*pairs)

fun toParams(map: Map<String, Any>): CategoryMap = map.toImmutableMap()
