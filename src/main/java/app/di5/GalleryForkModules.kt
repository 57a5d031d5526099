/*
 * Registers Koin factories that build a new ad loader on each injection, each given the Android
 * context and a lambda reading the premium snapshot when called.
 */
package app.di5

import ads.GoogleNativeLoader
import ads.AdLoader
import app.entitlements.PremiumSnapshotSource
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val GalleryForkModules = module {
    factory {
        val premiumSource = get<PremiumSnapshotSource>()
        GoogleNativeLoader(androidContext()) { premiumSource.invoke() }
    }
    factory {
        val premiumSource = get<PremiumSnapshotSource>()
        AdLoader(androidContext()) { premiumSource.invoke() }
    }
}
