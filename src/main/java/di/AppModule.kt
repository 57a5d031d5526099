/*
 * Declares the Koin module that registers four singletons. Each one is bound to its interface
 * type, so consumers can inject the abstraction instead of the concrete class.
 */
package di

import data.DataRepository
import domain.DefaultManager
import domain.Interactor
import domain.InteractorImpl
import domain.Manager
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module
import provider.ContextProvider
import repository.Repository
import source.DataSource

val appModule = module {
    singleOf(::ContextProvider) bind DataSource::class

    singleOf(::DataRepository) bind Repository::class

    singleOf(::InteractorImpl) bind Interactor::class

    singleOf(::DefaultManager) bind Manager::class

}
