/*
 * Reads the device's pictures from MediaStore on the IO dispatcher and groups them into albums. If
 * the query returns no cursor, the result is an empty list.
 */
package com.vyroai.gallery.domain.usecases

import android.content.Context
import android.provider.MediaStore
import com.vyroai.gallery.entities.Album
import com.vyroai.gallery.entities.Media
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The device's pictures from MediaStore, grouped by bucket name into albums. Pictures are newest
 * first, and so are the albums (by their newest picture).
 */
class GetAlbums(private val context: Context) {
    suspend operator fun invoke(): List<Album> = withContext(Dispatchers.IO) {
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
        )
        // A linked map keeps first-seen order. Since the rows come newest first, the albums end up
        // ordered by their newest picture.
        val buckets = linkedMapOf<String, MutableList<Media>>()
        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            "${MediaStore.Images.Media.DATE_ADDED} DESC",
        )?.use { cursor ->
            val id = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val path = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            val bucket = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
            while (cursor.moveToNext()) {
                // Rows without a file path are skipped.
                val file = cursor.getString(path) ?: continue
                // Pictures whose bucket name is null are grouped under an empty album name.
                buckets.getOrPut(cursor.getString(bucket).orEmpty()) { mutableListOf() }
                    .add(Media(cursor.getLong(id), file))
            }
        }
        buckets.map { (name, media) -> Album(name, media) }
    }
}
