/*
 * Keeps a private map from keys to instances, alongside an AppDiContainer.
 */
package di.registry

import app.di2.AppDiContainer

internal class InstanceRegistry(private val _koin: AppDiContainer) {
    private val instances: HashMap<Any, Any> = HashMap()
}
