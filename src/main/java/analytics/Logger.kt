package analytics

/**
 * Writes a message built lazily under a tag.
 */
fun interface Logger {
    fun log(tag: String, message: () -> String)
}
