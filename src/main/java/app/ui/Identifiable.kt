package app.ui

/**
 * Something with a type and an id that takes a callback for its first and its second event.
 */
interface Identifiable {
    val type: String
    val id: String

    fun queuePrimary(action: (Any?) -> Unit)

    fun queueSecondary(action: (Any?) -> Unit)
}
