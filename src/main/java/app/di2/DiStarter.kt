/*
 * Builds a container through a fluent starter. build creates the starter, and withLogger replaces
 * the container's logger. startWith loads modules with eager creation turned off, so eager
 * instances appear only after a later createEagerInstances call. Overriding of definitions stays
 * allowed, because nothing changes allowOverride.
 */
package app.di2

import app.logging.LogLevel
import logging.Logger
import modules.Module
import time.measureDuration

class DiStarter private constructor() {
    private var allowOverride = true

    val container = AppDiContainer()

    fun withLogger(logger: Logger): DiStarter {
        container.logger = logger
        return this
    }

    fun createEagerInstances() {
        container.createEagerInstances()
    }

    fun startWith(modules: List<Module>): DiStarter {
        // Timing and the definition count are computed only when INFO messages would be logged.
        if (container.logger.isLoggable(LogLevel.INFO)) {
            val (_, time) = measureDuration {
                registerModulesLazily(modules)
            }
            val size = container.moduleRegistry.definitionCount()

            container.logger.log(LogLevel.INFO, "Koin started with $size definitions in $time ms")
        }
        else {
            registerModulesLazily(modules)
        }

        return this
    }

    fun startWithModules(vararg modules: Module): DiStarter {
        return startWith(modules.toList())
    }

    private fun registerModulesLazily(modules: List<Module>) {
        container.loadModules(modules, allowOverride, false)
    }

    companion object StarterFactory {
        fun build(): DiStarter {
            return DiStarter()
        }
    }
}
