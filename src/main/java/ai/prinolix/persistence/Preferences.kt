package ai.prinolix.persistence

/**
 * Writable key-value store of strings.
 */
interface Preferences : ImmutablePreference {
    /** True when the value was stored. */
    suspend fun put(key: String, value: String): Boolean

    companion object
}
