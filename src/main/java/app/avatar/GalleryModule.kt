package app.avatar

import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

/**
 * The gallery screen's view model. What it asks for comes from the loaded modules: albums (the
 * gallery module), face and gender checks (headshot), the instructions flag (use cases), demo photos
 * and their download (images), ad eligibility (ads), the validators (home).
 */
fun galleryScreenModule(): Module = module {
    viewModelOf(::AvatarViewModel)
}
