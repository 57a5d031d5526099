package app.images

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** The gallery's demo photos (from the remote config prefs) and their download into a file. */
val imagesModule = module {
    includes(bitmapModule)
    factory<GetDemoImagesUseCase> { DemoImageRepository(get()) }
    factory<DownloadImageUseCase> { ImageSaver(androidContext(), get()) }
}
