package screens

import ai.prinolix.retake.android.PremiumViewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module
import splash.SplashViewModel

/**
 * The view models of the activity and of every screen in the navigation graph.
 */
fun screensModule(): Module = module {
    viewModelOf(::PremiumViewModel)
    viewModelOf(::SplashViewModel)
}
