package app.screens.payment

import app.screens.discount.DiscountConfigsUseCaseImpl
import app.screens.discount.GetDiscountConfigsUseCase
import app.screens.discount.PaywallChoice
import app.screens.discount.PurchaseViewModel
import app.screens.discount.UpdateIapVisibilityCount
import app.screens.discount.UpdateIapVisibilityCountImpl
import app.validation.Validator
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The paywall and the discount offer: their view models, the discount settings, the paywall's
 * showing count and the choice between the two. Billing, entitlements, the yearly discount, the ads config and the prefs come from
 * their own modules.
 */
val paymentModule = module {
    viewModelOf(::PaywallViewModel)
    viewModelOf(::PurchaseViewModel)
    factoryOf(::DiscountConfigsUseCaseImpl) bind GetDiscountConfigsUseCase::class
    factoryOf(::UpdateIapVisibilityCountImpl) bind UpdateIapVisibilityCount::class
    factoryOf(::PaywallChoice) bind Validator::class
}
