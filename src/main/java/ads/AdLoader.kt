/*
 * Supplies the context and premium check to AbstractAdLoader, and on init runs ads setup before
 * creating its AdContext.
 */
package ads

import android.content.Context
import loaders.AbstractAdLoader

class AdLoader(private val context: Context, private val premium: () -> Boolean) : AbstractAdLoader() {
    private lateinit var loader: AdContext

    /**
     * Returns the premium lambda itself, so each caller re-evaluates it when invoked.
     */
    override fun isAdsDisabled(): () -> Boolean {
        return premium
    }

    override fun context(): Context {
        return context
    }

    override fun isTestMode(): Boolean {
        throw AbstractMethodError()
    }

    override fun onInit() {
        AdsSetup.setup(context())
        loader = AdContext(context())
    }
}
