package app.images

import org.koin.dsl.module

/** Downloads pictures from the network for [ImageSaver] (and notifications). */
val bitmapModule = module {
    factory<BitmapSource> { BitmapLoader() }
}
