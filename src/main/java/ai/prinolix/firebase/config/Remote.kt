package ai.prinolix.firebase.config

import ai.prinolix.persistence.ImmutablePreference
import ai.prinolix.persistence.Preferences
import ai.prinolix.persistence.asImmutablePreference
import app.datastore.Prefs
import app.remoteconfig.createStore

/**
 * Read-only preferences whose values come from remote config (its in-app defaults until a fetch
 * activates others).
 */
fun Preferences.Companion.remote(): ImmutablePreference = Prefs.createStore().asImmutablePreference()
