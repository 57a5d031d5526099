/*
 * Builds the Android dependency graph as Koin modules and starts the container with them. The
 * local Preferences, read-only preferences, integrity provider and payments are singletons, each
 * created on first request. The integrity provider needs both the Context and the Preferences from
 * the android module, so these modules are loaded together in startSharedKoin. No module here
 * declares Context, so it must be registered before these singletons are first resolved.
 */
package ai.prinolix.retake

import ai.prinolix.firebase.config.remote
import ai.prinolix.headshot.di.headshotModule
import ai.prinolix.headshot.entities.network.Endpoints
import ai.prinolix.integrity.IntegrityProvider
import ai.prinolix.integrity.instance
import ai.prinolix.payment.Payments
import ai.prinolix.payment.instance
import ai.prinolix.persistence.ImmutablePreference
import ai.prinolix.persistence.Preferences
import ai.prinolix.persistence.instance
import android.content.Context
import com.github.michaelbull.result.Ok
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Interpolated into the endpoint base URL, so requests go under the android path segment.
 */
fun platform(): String = "android"

val dependencies: Module = module {
    includes(headshotModule {
        get<IntegrityProvider>()

        // The token supplier always succeeds with an empty token.
        Endpoints(
            baseUrl = "https://api.app.example/v1/${platform()}/",
            headshotIcon256 = "face/headshot",
            headshotScenes = "edits/filters",
            token = { Ok("") }
        )
    })
}

val android: Module = module {
    // One shared local store named ReshotPref, which the integrity provider also receives.
    single<Preferences> { Preferences.instance(get<Context>(), "ReshotPref") }
}

val preferences: Module = module {
    // Read-only preferences come from the remote-config extension, not the local file.
    single<ImmutablePreference> { Preferences.remote() }
}

val integrity: Module = module {
    single<IntegrityProvider> {
        IntegrityProvider.instance(
            get<Context>(),
            0L, // cloud project number
            get<Preferences>()
        )
    }
}

/**
 * Payment dependencies.
 */
val payments: Module = module {
    single<Payments> {
        Payments.instance(get<Context>())
    }
}

/**
 * Start koin instance for 'android'.
 *
 * @param action a lambda expression after koin initiation
 */
fun startSharedKoin(action: KoinApplication.() -> Unit) {
    startKoin {
        defaultConfig(this)
        modules(
            dependencies,
            android,
            preferences,
            integrity,
            payments
        )

        // Runs after the modules are registered, so the caller can add a Context, more modules or
        // other settings.
        action(this)
    }
}

/**
 * Settings every Koin start shares: errors from the container go to Logcat.
 */
private fun defaultConfig(app: KoinApplication) {
    app.androidLogger()
}
