/*
 * Subclass test between Kotlin classes, done through their Java classes.
 */
package di.scope

import kotlin.reflect.KClass

/**
 * True when this class equals other or extends or implements it.
 */
internal fun KClass<*>.isAssignableTo(other: KClass<*>): Boolean =
    other.java.isAssignableFrom(this.java)
