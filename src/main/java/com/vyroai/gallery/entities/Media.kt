package com.vyroai.gallery.entities

/** One picture of the device's MediaStore: its row id and its file path. */
data class Media(
    val id: Long,
    val path: String,
)
