/*
 * Serves read-only config values as flows, keeping one MutableStateFlow per key in a map that is
 * locked on each access. A key's state is created on first use from the backend's current value.
 * The update listener registered at construction writes fresh backend values into the same states,
 * so open collectors see changes. Null values reach callers as Failure, text as Success.
 */
package app.remoteconfig

import app.datastore.ImmutablePrefs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import outcome.Failure
import outcome.Outcome
import outcome.Success
import prompts.PromptsAsset

class CachedRemoteConfigStore(private val backend: RemoteConfigBackend) : ImmutablePrefs {
  private val cache = mutableMapOf<String, MutableStateFlow<String?>>()
  /**
   * Keys reported by an update that nobody has read yet are created here too, then set from the
   * backend again.
   */
  init {
    backend.listenForUpdates { keys: Set<String> ->
      keys.forEach { synchronized(cache) { cache.getOrPut(it) { MutableStateFlow(backend.get(it)) } }.value = backend.get(it) }
    }
  }

  /**
   * A StateFlow always holds a value, so first returns at once with the current one.
   */
  override suspend fun getValueSuspend(key: String): Outcome<String, Throwable> = get(key).first()

  override fun get(key: String): Flow<Outcome<String, Throwable>> {
    // getOrPut under the lock makes concurrent first reads of one key share a single state.
    val state = synchronized(cache) { cache.getOrPut(key) { MutableStateFlow(backend.get(key)) } }
    return CachedValueFlow(state)
  }

  // Maps a missing value to a failure and a present one to a success.
  class CachedValueFlow(private val upstream: Flow<String?>) : Flow<Outcome<String, Throwable>> {
    override suspend fun collect(collector: FlowCollector<Outcome<String, Throwable>>) {
      upstream.collect(ValueMappingCollector(collector))
    }

    private class ValueMappingCollector(private val downstream: FlowCollector<Outcome<String, Throwable>>) : FlowCollector<String?> {
      override suspend fun emit(value: String?) {
        val outcome = when (value) {
          null -> Failure(PromptsAsset)
          else -> Success(value)
        }
        downstream.emit(outcome)
      }
    }
  }
}
