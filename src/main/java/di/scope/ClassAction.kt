/*
 * Pairs a target class with a callback that runActionsFor invokes.
 */
package di.scope

import kotlin.reflect.KClass

public class ClassAction(val derived: KClass<*>, val action: (Event) -> Unit)
