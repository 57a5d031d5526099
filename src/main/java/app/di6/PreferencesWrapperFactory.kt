/*
 * Builds a RatingOnGenerationStore around the Prefs instance resolved from the given Koin scope;
 * the parameters go unused.
 */
package app.di6

import app.datastore.Prefs
import app.rating.RatingOnGenerationStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PreferencesWrapperFactory {
	fun create(scope: Scope, params: ParametersHolder): RatingOnGenerationStore {
		return RatingOnGenerationStore(prefs = scope.get<Prefs>())
	}
}
