/*
 * Keeps two ad slots, each Loading, Error or Loaded, and refills a slot through the builder
 * whenever a slot is dropped or taken.
 */
package ads

class AdQueue(private val builder: AdQueueBuilder) {
    /**
     * Starts with two Loading placeholders, so the queue tracks two slots.
     */
    private var adInstances: MutableList<AdState> = mutableListOf(AdState.Loading, AdState.Loading)

    init {
        // Each placeholder is replaced by whatever state the builder reports back
        for (instance in adInstances) {
            builder.invoke { adInstance ->
                adInstances.remove(instance)
                adInstances.add(adInstance)
            }
        }
    }

    /**
     * Drops every Error slot and asks the builder for a replacement, then takes the first Loaded
     * slot and asks for one more; for example [Error, Loaded(a)] makes two requests and returns a,
     * and with no Loaded slot it returns null.
     */
    fun takeLoadedAd(): Any? {
        // filterIsInstance returns a new list, so the loop can remove from adInstances.
        val errorAds = adInstances.filterIsInstance(AdState.Error::class.java)
        for (ad in errorAds) {
            adInstances.remove(ad)
            builder.invoke { adInstances.add(it) }
        }
        val loadedAds =
            adInstances.filterIsInstance(AdState.Loaded::class.java)
        val loadedAd = loadedAds.firstOrNull()
        if (loadedAd != null) {
            adInstances.remove(loadedAd)
            builder.invoke { adInstances.add(it) }
        }
        return loadedAd?.data
    }
}
