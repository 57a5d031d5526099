package com.vyroai.gallery.entities

/** A MediaStore bucket (folder) by name, with its pictures newest first. */
data class Album(
    val name: String,
    val media: List<Media>,
) {
    /** The newest picture stands for the album. */
    val cover: String? get() = media.firstOrNull()?.path

    val photos: List<Media> get() = media

    val mediaList: List<Media> get() = media
}
