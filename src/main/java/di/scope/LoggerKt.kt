/*
 * Extensions that build and search chains of events. createChild makes the receiver the parent of
 * a new DefaultScopeContext. hasAncestor and findAncestor follow parent links, testing class
 * assignability.
 */
package di.scope

import analytics.Analytics
import kotlin.reflect.KClass

public fun Event.createChild(
    name: String = this.name,
    parameters: CategoryMap = this.parameters,
    loggers: List<Vendor> = this.loggers
): Event = DefaultScopeContext(name, parameters, loggers, this)

/**
 * A DefaultScopeContext skips its own class and tests only its parents, so one without a parent
 * yields false.
 */
public infix fun Event.hasAncestor(other: KClass<*>): Boolean = when (this) {
    is DefaultScopeContext -> parent?.hasAncestor(other) ?: false
    else -> this::class.isAssignableTo(other)
}

public fun Event.logTo(analytics: Analytics) = analytics.log(this)

public fun Event.runActionsFor(vararg actions: ClassAction) {
    actions.forEach {
        if (this.hasAncestor(it.derived)) {
            // The action gets the first matching event in the chain, found by findAncestor.
            it.action(this.findAncestor(it.derived))
        }
    }
}

/**
 * Checks the receiver first, and stops at the first event that is not a DefaultScopeContext.
 */
public fun Event.findAncestor(clazz: KClass<*>): Event {
    var curr: Event? = this

    do {
        when {
            curr == null -> break
            curr::class.isAssignableTo(clazz) -> return curr as Event
            curr is DefaultScopeContext -> curr = curr.parent
            else -> break
        }
    } while (true)

    throw IllegalArgumentException("$this is not of type $clazz")
}
