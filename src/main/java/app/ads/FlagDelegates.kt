/*
 * Lets an AtomicBoolean back a delegated Boolean property: reads call get() and writes call set().
 */
package app.ads

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.reflect.KProperty

operator fun AtomicBoolean.getValue(thisRef: Any?, prop: KProperty<*>) = get()

operator fun AtomicBoolean.setValue(thisRef: Any?, prop: KProperty<*>, value: Boolean) { set(value) }
