package ai.prinolix.android.ads.strategy

import ai.prinolix.android.ads.models.AdResource

/**
 * Loads one ad per call and reports the result once.
 */
interface AdSource<out A> {
    fun load(onResult: (AdResource<A>) -> Unit)
}
