package app.remoteconfig

/**
 * Source of remote-config values: [get] gives null for a key with no value.
 */
interface RemoteConfigBackend {
    fun listenForUpdates(onUpdate: (Set<String>) -> Unit)

    fun get(key: String): String?
}
