package home

import app.aimodels.EnhancementsLoader
import app.content.BottomNavigationLoader
import app.content.GetBottomBarItems
import app.content.GetCarouselData
import app.content.GetHomeCategories
import app.content.HomeCarouselLoader
import app.content.KeyedContentLoader
import enhancement.AiEnhancementsQuery
import generation.FreeGenerationValidator
import generation.LimitFreeGenerationValidator
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module
import validation.EnhanceLimitValidator
import validation.Validator

/**
 * Home and styles: the home view model, the content loaders (remote config, then bundled assets), the enhancement
 * query and the generation checks the home view model asks for.
 */
fun homeModule(): Module = module {
    single<GetCarouselData> { HomeCarouselLoader(get(), get(), get()) }
    single<GetHomeCategories> { KeyedContentLoader(get(), get(), get()) }
    single<GetBottomBarItems> { BottomNavigationLoader(get()) }
    single<AiEnhancementsQuery> { EnhancementsLoader(get(), get(), get()) }
    factory<Validator> { EnhanceLimitValidator(get()) }
    factory<FreeGenerationValidator> { LimitFreeGenerationValidator(get(), get()) }
    viewModelOf(::HomeViewModel)
}
