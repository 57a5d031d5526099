package ai.prinolix.retake.android.di

import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named

/**
 * Names the dispatcher for work that outlives a screen, such as the shared premium snapshot.
 */
val appDispatcher: Qualifier = named("appDispatcher")
