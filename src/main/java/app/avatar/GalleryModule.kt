package app.avatar

import ai.prinolix.retake.android.usecases.instruction.GetInstructionStatus
import ai.prinolix.retake.android.usecases.instruction.GetInstructionStatusImpl
import ai.prinolix.retake.android.usecases.instruction.SaveInstructionStatus
import ai.prinolix.retake.android.usecases.instruction.SaveInstructionStatusImpl
import app.images.DemoImageRepository
import app.images.DownloadImageUseCase
import app.images.GetDemoImagesUseCase
import app.images.ImageSaver
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

/**
 * The gallery screen's view model and the use cases only it asks for: the instructions-shown flag,
 * the demo photos and their download.
 */
fun galleryScreenModule(): Module = module {
    factory<GetInstructionStatus> { GetInstructionStatusImpl(get()) }
    factory<SaveInstructionStatus> { SaveInstructionStatusImpl(get()) }
    factory<GetDemoImagesUseCase> { DemoImageRepository(get()) }
    factory<DownloadImageUseCase> { ImageSaver(androidContext(), get()) }
    viewModelOf(::AvatarViewModel)
}
