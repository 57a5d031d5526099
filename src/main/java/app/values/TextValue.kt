/*
 * Wraps a string as a ValueHolder whose toString returns that string.
 */
package app.values

data class TextValue(
    override val value: String
) : ValueHolder {
    override fun toString(): String = value
}
