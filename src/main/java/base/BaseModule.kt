package base

import analytics.analyticsModule
import app.init.appModule
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * What every part of the app rests on: the JSON codec and the analytics core.
 */
fun baseModule(): Module = module {
    includes(appModule, analyticsModule)
}
