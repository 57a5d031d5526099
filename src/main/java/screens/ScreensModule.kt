package screens

import ai.prinolix.retake.android.PremiumViewModel
import app.avatar.galleryScreenModule
import app.generate.generateModule
import app.screens.payment.paymentModule
import appupdate.AppUpdateController
import feature.EnableFeatureScreen
import history.historyModule
import home.homeModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module
import screens.styles.stylesModule
import splash.SplashViewModel

/**
 * The view models of the activity and of every screen in the navigation graph, with what only they use.
 */
fun screensModule(): Module = module {
    includes(
        homeModule(),
        stylesModule(),
        galleryScreenModule(),
        generateModule,
        historyModule,
        paymentModule,
    )

    viewModelOf(::PremiumViewModel)

    single { AppUpdateController(androidContext(), get()) }
    single { EnableFeatureScreen { true } }
    viewModelOf(::SplashViewModel)
}
