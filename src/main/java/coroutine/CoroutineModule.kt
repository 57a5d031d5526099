package coroutine

import ai.prinolix.retake.android.di.appDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Names the application-wide CoroutineScope that App registers.
 */
fun appScopeQualifier(): Qualifier = named("appScope")

/**
 * The dispatchers the app's modules ask for by qualifier.
 */
fun coroutineModule(): Module = module {
    single<CoroutineDispatcher>(appDispatcher) { Dispatchers.Default }
}
