/*
 * Registers GoogleManager in Koin as a factory, so each request builds a new instance.
 */
package ai.prinolix.retake.android.ads.di

import ai.prinolix.retake.android.ads.GoogleManager
import ai.prinolix.retake.android.usecases.payment.GetPremiumSnapshot
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val adsModule = module {
    factory {
        val getPremiumSnapshot = get<GetPremiumSnapshot>()
        // The lambda re-reads the premium snapshot on every call.
        GoogleManager(androidContext()) { getPremiumSnapshot() }
    }
}
