package app.di.scopes

import components.ComponentCache
import app.di2.AppDiContainer
import modules.AppDiModule
import platform.MapFactory
import app.values.TextValue
import app.values.ValueFactory

/**
 * Registry holding the root scope and the scope entries of loaded modules.
 *
 * @param _koin container the root scope is created for
 */
class RootScopeRegistry(private val _koin: AppDiContainer) {
    /**
     * Root Scope
     */
    val rootScope: ComponentCache = ComponentCache(ROOT_QUALIFIER, "_root_", true, _koin)

    /**
     * A HashSet, so a qualifier added more than once is kept once.
     */
    private val scopeIds: HashSet<Any> = HashSet()

    private val scopes: MutableMap<Any, ComponentCache> = MapFactory.newMap()

    /**
     * The root scope is registered at construction, so scopeIds and scopes each hold it before any
     * module loads.
     */
    init {
        // scopeIds receives the qualifier, while scopes is keyed by the id.
        scopeIds.add(rootScope.qualifier())
        scopes[rootScope.id()] = rootScope
    }

    /**
     * Adds this module's [AppDiModule.overrides] to [scopeIds].
     */
    private fun AppDiModule.registerModule() {
        // Overrides repeated across modules collapse into a single entry.
        scopeIds.addAll(overrides)
    }

    /**
     * Registers each of the given modules.
     *
     * @param modules the [AppDiModule] instances to register
     */
    fun loadModules(modules: Set<AppDiModule>) {
        modules.forEach { module ->
            with(module) {
                registerModule()
            }
        }
    }


    companion object {
        /**
         * Qualifier of the root scope.
         */
        val ROOT_QUALIFIER: TextValue = ValueFactory.fromName("_root_")
    }
}
