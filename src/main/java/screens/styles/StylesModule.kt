package screens.styles

import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

/** The styles screen's view model; its category loader comes from the home module. */
fun stylesModule(): Module = module {
    viewModelOf(::StylesViewModel)
}
