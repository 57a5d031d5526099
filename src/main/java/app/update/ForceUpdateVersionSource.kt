package app.update

/** The lowest version code that may still run; 0 when none is set. */
interface ForceUpdateVersionSource {
    suspend fun fetchForceUpdateVersion(): Long
}
