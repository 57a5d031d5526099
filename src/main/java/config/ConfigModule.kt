package config

import app.datastore.ImmutablePrefs
import app.datastore.Prefs
import app.prefs.prefsModule
import app.remoteconfig.createStore
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Remote config as read-only prefs, and the local prefs with their stores.
 */
fun configModule(): Module = module {
    includes(prefsModule)
    single<ImmutablePrefs> { Prefs.createStore() }
}
