package app.datastore

import android.content.Context
import app.repository.StoreRepository
import pt.c0_2
import y8.e_2

fun Prefs.Companion.createDataStore(context: Context, name: String): Prefs {
    // The backing file lives in filesDir as "<name>.preferences_pb", so two calls with the same
    // name share one file.
    val dataStore = e_2.d {
        c0_2.d(context.filesDir.resolve("$name.preferences_pb"))
    }
    return StoreRepository(dataStore)
}
