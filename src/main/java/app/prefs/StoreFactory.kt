/*
 * Adds a factory on the token provider's companion that returns an integrity token repository,
 * with the given preferences wrapped in a token storage.
 */
package app.prefs

import android.content.Context
import app.datastore.Prefs
import app.integrity.IntegrityTokenRepository
import app.auth.token.TokenStorage

fun TokenProvider.Companion.createStore(context: Context, cloudProjectNumber: Long, preferences: Prefs): TokenProvider {
    return IntegrityTokenRepository(
        context = context,
        cloudProjectNumber = cloudProjectNumber,
        preferences = TokenStorage(preferences)
    )
}
