package history

import app.compose.save.SaveViewModel
import app.entitlements.PremiumAwareImageSaver
import app.entitlements.SaveImageUseCase
import app.photo.ImageProcessor
import domain.ImageHandler
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

/**
 * The Save and History screens' view models, the image processor that saves and shares, and the
 * premium-aware saver. They need, from other modules: CollectionSource (app.collection.module),
 * PremiumSnapshotSource (premium), ImageImportCounter (prefs) and Validator (paywall choice).
 */
val historyModule: Module = module {
    factory<ImageHandler> { ImageProcessor(androidContext()) }
    factory<SaveImageUseCase> { PremiumAwareImageSaver(get(), get()) }
    viewModelOf(::SaveViewModel)
    viewModelOf(::HistoryViewModel)
}
