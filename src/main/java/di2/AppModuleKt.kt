/*
 * Builds the root DI module: a Prefs singleton, an Endpoints singleton from the caller's factory,
 * and several included feature and infrastructure modules.
 */
package di2

import app.collection.CollectionModules
import app.datastore.Prefs
import app.datastore.PrefsProvider
import app.di.appModule
import app.di4.AppModules
import app.feature.featureModule
import app.remoteconfig.createPrefs
import di.component.ComponentCache
import di.dsl.module
import di.dsl.single
import ktorclient.HttpClientProvider
import modules.Module
import network.Endpoints
import params.ParameterSet

fun createAppModule(endpoints: (ComponentCache, ParameterSet) -> Endpoints): Module =
  module {
    // The createdAtStart flag asks for Prefs to be built when the container starts rather than on
    // first lookup.
    single<Prefs>(createdAtStart = true) { PrefsProvider.createPrefs() }

    // The caller's lambda serves directly as the definition, so it receives the component cache
    // and parameters when Endpoints is resolved.
    single<Endpoints>(definition = endpoints)

    includes(
      AppModules.module,
      appModule,
      featureModule,
      HttpClientProvider.module(),
      CollectionModules.module,
    )
  }
