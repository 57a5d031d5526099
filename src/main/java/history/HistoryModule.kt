package history

import app.compose.save.SaveViewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

/**
 * The Save and History screens' view models. They need, from other modules: CollectionSource
 * (app.collection.module), SaveImageUseCase (premium-aware saver), ImageHandler (image processor),
 * ImageImportCounter (prefs) and Validator (paywall choice).
 */
val historyModule: Module = module {
    viewModelOf(::SaveViewModel)
    viewModelOf(::HistoryViewModel)
}
