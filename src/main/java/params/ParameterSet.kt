/*
 * Picks a value for a DriverHost from an ordered list, either through a cursor that advances on
 * each hit, through a scan for the first match, or through both, as preferFirst selects.
 */
package params

import types.DriverHost

/**
 * ParameterSet is used to resolve dependency parameters
 */
open class ParameterSet(
    _values: List<Any?> = ArrayList<Any?>(),
    private val preferFirst: Boolean? = null
) {

    val values: List<Any?> = _values

    private var index = 0

    private fun firstMatching(driver: DriverHost): Any? {
        return values.find { driver.matches(it) }
    }

    private fun currentMatch(driver: DriverHost): Any? {
        val value = values[index].takeIf { driver.matches(it) }
        value?.let { advance() }
        return value
    }

    /**
     * Get the parameter matched by [clazz] or null
     */
    open fun resolve(clazz: DriverHost): Any? {
        if (values.isEmpty()) return null

        return when (preferFirst) {
            // A cursor miss falls back to a full scan that leaves the cursor in place: with [a,
            // b], the cursor at 0 and only b matching, b is returned and the cursor stays at 0.
            null -> {
                currentMatch(clazz) ?: firstMatching(clazz)
            }

            true -> {
                currentMatch(clazz)
            }

            false -> {
                firstMatching(clazz)
            }
        }
    }

    fun advance() {
        if (index < values.lastIndex)
            index += 1
    }

    override fun toString(): String {
        return "DefinitionParameters${values.toList()}"
    }
}
