/*
 * Holds a dependency container's registries and loads modules into them. loadModules flattens the
 * modules once and hands the same list to the module registry, then the instance registry. It can
 * then create eager instances, timing that step and logging it through the current logger, which
 * defaults to a no-op logger.
 */
package app.di2

import logging.Logger
import app.logging.NoopLogger
import modules.Module
import modules.flatten
import di.registry.InstanceRegistry
import scopes.ModuleRegistry
import app.di.scopes.RootScopeRegistry
import app.di.scopes.ScopeHolder
import time.measureDuration

class AppDiContainer {
    val instanceRegistry = RootScopeRegistry(this)
    val moduleRegistry = ModuleRegistry(this)

    private val scopeRegistry = ScopeHolder(this)
    private val propertyRegistry = InstanceRegistry(this)

    var logger: Logger = NoopLogger()
        set(newValue) {
            field = newValue
        }

    fun createEagerInstances() {
        logger.debug("Create eager instances ...")
        val (_, time) = measureDuration {
            moduleRegistry.createEagerInstances()
        }
        logger.debug("Koin created eager instances in $time ms")
    }

    fun loadModules(modules: List<Module>, allowOverride: Boolean = true, createEagerInstances: Boolean = false) {
        // Flattening happens once here, so both registries see the identical list.
        val flattendModules = modules.flatten()

        moduleRegistry.loadModules(flattendModules, allowOverride)
        instanceRegistry.loadModules(flattendModules)
        if (createEagerInstances) createEagerInstances()
    }

}
