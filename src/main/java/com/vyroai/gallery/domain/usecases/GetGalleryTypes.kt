package com.vyroai.gallery.domain.usecases

import com.vyroai.gallery.entities.GalleryPillType
import com.vyroai.gallery.entities.GalleryType

/** The gallery's source pills: the phone's own pictures. */
class GetGalleryTypes {
    operator fun invoke(): List<GalleryPillType> =
        listOf(GalleryPillType(name = "Gallery", screenType = GalleryType.PhoneGallery))
}
