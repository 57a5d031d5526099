/*
 * Builds a Prefs backed by a preferences DataStore file in the app's files directory, reusing one
 * cached DataStore per absolute path from a lock-guarded map, and wraps it in a StoreRepository.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import app.repository.StoreRepository
import okio.Path.Companion.toOkioPath

fun Prefs.Companion.createDataStore(context: Context, name: String): Prefs {
    // For example, the name settings resolves to settings.preferences_pb under filesDir.
    val file = context.filesDir.resolve("$name.preferences_pb")
    // DataStore allows one active instance per file, so every caller of a file shares one.
    val dataStore = synchronized(dataStores) {
        dataStores.getOrPut(file.absolutePath) {
            PreferenceDataStoreFactory.createWithPath {
                file.toOkioPath()
            }
        }
    }
    return StoreRepository(dataStore)
}

private val dataStores = mutableMapOf<String, DataStore<Preferences>>()
