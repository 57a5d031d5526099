/*
 * Decodes a bitmap from a URI with the given options, closing the stream afterwards.
 */
package app.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

fun Context.decodeUri(uri: Uri, opts: BitmapFactory.Options): Bitmap? =
    contentResolver.openInputStream(uri).use {
        BitmapFactory.decodeStream(it, null, opts)
    }
