package loaders

import android.app.Activity
import android.content.Context

/**
 * An ad SDK set up once per process, unless ads are off (premium): [initialize] runs [onInit].
 */
abstract class AbstractAdLoader {
    private var initialized = false

    abstract fun isAdsDisabled(): () -> Boolean
    abstract fun context(): Context
    abstract fun isTestMode(): Boolean
    protected abstract fun onInit()

    fun initialize(activity: Activity) {
        if (initialized || isAdsDisabled().invoke()) return
        initialized = true
        onInit()
    }
}
