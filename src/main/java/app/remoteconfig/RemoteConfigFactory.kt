package app.remoteconfig

import app.datastore.ImmutablePrefs
import app.datastore.Prefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Creates read-only preferences whose values come from Firebase Remote Config.
 */
fun Prefs.Companion.createStore(
    scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
): ImmutablePrefs {
    // The default scope is never cancelled here, so update listeners live as long as the store.
    val store = CachedRemoteConfigStore(FirebaseRemoteConfigBackend(scope))
    return store
}
