package ai.prinolix.android.ads.strategy

import ai.prinolix.android.ads.models.AdResource

/**
 * Decides when the ads of [S] are loaded and which one a request gets.
 */
interface AdDeliveryStrategy<out S : AdSource<*>> {
    fun next(): AdResource<*>
}

/**
 * Keeps one ad of [ad] ready: the first request starts the load; a request that takes the loaded ad
 * or meets a failed load starts the next load at once.
 */
class CacheStrategy<out S : AdSource<*>>(private val ad: S) : AdDeliveryStrategy<S> {
    private var cached: AdResource<*>? = null

    override fun next(): AdResource<*> {
        val current = cached ?: load()
        if (current !is AdResource.Loading) load()
        return current
    }

    private fun load(): AdResource<*> {
        cached = AdResource.Loading
        ad.load { cached = it }
        return cached ?: AdResource.Loading
    }
}
