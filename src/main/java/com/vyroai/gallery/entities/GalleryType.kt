package com.vyroai.gallery.entities

/** Where the gallery screen takes pictures from. */
sealed class GalleryType {
    data object PhoneGallery : GalleryType()

    data object Google : GalleryType()

    data object Unsplash : GalleryType()
}

/** A source pill at the top of the gallery screen. */
data class GalleryPillType(
    val name: String,
    val screenType: GalleryType,
)
