/*
 * Registers one shared AnalyticsStarter that can also be resolved as AnalyticsInit.
 */
package app.di

import analytics.initializer.AnalyticsInit
import analytics.startup.AnalyticsStarter
import modules.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

internal val appModule: Module = module {
    //Single
    singleOf(::AnalyticsStarter).bind<AnalyticsInit>()
}
