package base

import ai.prinolix.retake.android.ads.di.adsModule
import ai.prinolix.retake.android.usecases.di.useCaseModule
import analytics.analyticsModule
import ads.adsConfigModule
import app.collection.module as collectionModule
import app.di5.GalleryForkModules
import app.entitlements.entitlementsModule
import app.entitlements.premiumModule
import app.images.imagesModule
import app.init.appModule
import network.networkModule
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * What every screen rests on: the JSON codec, analytics, network state, billing and premium state,
 * the database and images, the use cases, and the ads.
 */
fun baseModule(): Module = module {
    includes(
        appModule,
        analyticsModule,
        networkModule,
        entitlementsModule,
        premiumModule,
        collectionModule,
        imagesModule,
        useCaseModule,
        adsConfigModule,
        adsModule,
        GalleryForkModules,
    )
}
