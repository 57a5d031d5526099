/*
 * Supplies values from Firebase Remote Config and reports which keys changed. listenForUpdates
 * starts two coroutines in the given scope. One fetches and activates once, then reports every
 * key. The other reports the keys named in each real-time update.
 */
package app.remoteconfig

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.configUpdates
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import logging.Logger

class FirebaseRemoteConfigBackend(private val scope: CoroutineScope) : RemoteConfigBackend {
  private val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig

  override fun listenForUpdates(onUpdate: (Set<String>) -> Unit) {
    scope.launch {
      val result = runCatching { remoteConfig.fetchAndActivate().await() }
      // On a failed fetch the callback is not called, so cached values keep what was read before.
      if (result.isSuccess) {
        onUpdate(remoteConfig.all.keys)
      } else {
        Logger.log { "Error fetching the keys" }
      }
    }
    // After an error is caught the stream ends, so later updates are not reported.
    scope.launch {
      remoteConfig.configUpdates
          .catch { Logger.log { "Error updating the keys" } }
          .collect { onUpdate(it.updatedKeys) }
    }
  }

  override fun get(key: String): String? =
      try {
        // A static source means the key has neither a fetched nor a default value, so it counts as
        // missing, as any exception does.
        when (remoteConfig[key].source) {
          FirebaseRemoteConfig.VALUE_SOURCE_STATIC -> null
          else -> remoteConfig[key].asString()
        }
      } catch (e: Throwable) {
        null
      }
}
