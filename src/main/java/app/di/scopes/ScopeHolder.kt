package app.di.scopes

import app.di2.AppDiContainer
import platform.MapFactory

/**
 * Holds a map of values for the given container.
 *
 * @param _koin the container this holder belongs to.
 */
class ScopeHolder(private val _koin: AppDiContainer) {
    /**
     * Keys and values are typed Any, so any object may serve as a key.
     */
    private val instances: MutableMap<Any, Any> = MapFactory.newMap()
}
