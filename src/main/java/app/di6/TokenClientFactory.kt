package app.di6

import app.datastore.ImmutablePrefs
import app.token.TokenClient
import cache.ComponentCache
import params.ParameterSet

/**
 * Factory that creates a [TokenClient] by resolving the immutable preferences dependency from
 * [ComponentCache].
 */
class TokenClientFactory : (ComponentCache, ParameterSet) -> TokenClient {
    /** Resolves [ImmutablePrefs] from cache and passes it to [TokenClient]. */
    override fun invoke(components: ComponentCache, parameters: ParameterSet): TokenClient =
        TokenClient(components.get(ImmutablePrefs::class))
}
