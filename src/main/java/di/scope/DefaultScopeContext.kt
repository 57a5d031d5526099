/*
 * An Event that can link to a parent Event, forming a chain.
 */
package di.scope

internal class DefaultScopeContext(
    override val name: String,
    override val parameters: CategoryMap = defaultCategoryMap(),
    override val loggers: List<Vendor> = listOf(),
    val parent: Event? = null
) : Event
