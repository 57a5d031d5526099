package analytics

import ai.prinolix.analytics.core.AnalyticsProvider
import listeners.combine
import org.koin.dsl.module
import app.analytics2.AnalyticsTracker as FirebaseTracker

/**
 * The app's analytics: every event goes to the console log and to the Firebase tracker, which
 * passes on the events meant for Firebase.
 */
val analyticsModule = module {
    single<Analytics> { Analytics.combine(EventLogger(), FirebaseTracker(forwardEvents = true)) }
    single<AnalyticsProvider> { ProviderBridge(get()) }
}
