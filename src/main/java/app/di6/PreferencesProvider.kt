/*
 * Builds the app's Prefs data store from the Android context under a fixed name; the params
 * argument is ignored.
 */
package app.di6

import app.datastore.Prefs
import app.datastore.createDataStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PreferencesProvider {

	fun create(scope: Scope, params: ParametersHolder): Prefs =
		Prefs.createDataStore(scope.androidContext(), "ReshotPref")
}
