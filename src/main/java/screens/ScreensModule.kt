package screens

import ai.prinolix.retake.android.PremiumViewModel
import appupdate.AppUpdateController
import feature.EnableFeatureScreen
import app.avatar.galleryScreenModule
import app.screens.payment.paymentModule
import home.homeModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module
import splash.SplashViewModel

/**
 * The view models of the activity and of every screen in the navigation graph, with what only they use.
 */
fun screensModule(): Module = module {
    includes(homeModule(), galleryScreenModule(), paymentModule)

    viewModelOf(::PremiumViewModel)

    single { AppUpdateController(androidContext(), get()) }
    single { EnableFeatureScreen { true } }
    viewModelOf(::SplashViewModel)
}
