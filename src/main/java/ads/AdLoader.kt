package ads

import android.content.Context
import loaders.AbstractAdLoader

class AdLoader(private val context: Context, private val premium: () -> Boolean) : AbstractAdLoader() {
    private lateinit var loader: AdContext

    override fun d(): () -> Boolean {
        return premium
    }

    override fun b(): Context {
        return context
    }

    override fun c(): Boolean {
        throw AbstractMethodError()
    }

    /**
     * Runs the SDK setup before the AdContext is built, both from the same context.
     */
    override fun h() {
        AdsSetup.setup(b())
        loader = AdContext(b())
    }
}
