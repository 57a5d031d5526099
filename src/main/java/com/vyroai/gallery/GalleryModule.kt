package com.vyroai.gallery

import com.vyroai.gallery.domain.usecases.GetAlbums
import com.vyroai.gallery.domain.usecases.GetGalleryTypes
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/** The gallery's use cases: albums from MediaStore and the source pills. */
fun galleryModule(): Module = module {
    factory { GetAlbums(androidContext()) }
    factory { GetGalleryTypes() }
}
