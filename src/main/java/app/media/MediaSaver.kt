/*
 * Saves bitmaps to the shared Pictures collection and loads bitmaps from URLs, drawable references
 * or app assets. On Android Q and later saveBitmap inserts a pending MediaStore row built by
 * createMediaValues, streams the compressed image into it, then clears the pending flag. On older
 * versions it writes a file under the public Pictures directory and registers that absolute path
 * instead. The string extensions turn an extension such as "jpg" into a compress format and a MIME
 * type.
 */
package app.media

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.net.URL

fun createMediaValues(
    path: String? = null,
    displayName: String,
    mimeType: String,
    folder: String,
): ContentValues {
    val values = ContentValues()
    // On Q and later the path argument is ignored and the location is given as Pictures plus the
    // folder; older versions record the absolute file path in DATA instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType)
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + folder)
        // A pending item stays hidden from other apps until saveBitmap writes the bytes and sets
        // this flag back to false.
        values.put(MediaStore.MediaColumns.IS_PENDING, true)
    } else {
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        values.put(MediaStore.MediaColumns.DATA, path)
    }
    return values
}

fun publicPicturesPath(appName: String): String =
    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/" + appName

fun Context.loadBitmap(path: String): Bitmap =
    when {
        path.startsWith("http") -> URL(path).openConnection().getInputStream().use {
            BitmapFactory.decodeStream(it)!!
        }
        path.startsWith("R.drawable") -> {
            // A reference such as "R.drawable.icon" splits into ["R", "drawable", "icon"], so
            // parts[2] is the resource name and parts[1] its type.
            val parts = path.split(".")
            val id = resources.getIdentifier(parts[2], parts[1], packageName)
            BitmapFactory.decodeResource(resources, id)!!
        }
        else -> assets.open(path).use { BitmapFactory.decodeStream(it)!! }
    }

/**
 * Any extension not listed falls back to PNG.
 */
fun String.compressFormatOf(): Bitmap.CompressFormat = when (this) {
    "jpeg", "jpg" -> Bitmap.CompressFormat.JPEG
    "png" -> Bitmap.CompressFormat.PNG
    "webp" -> Bitmap.CompressFormat.WEBP
    else -> Bitmap.CompressFormat.PNG
}

/**
 * "jpg" becomes "image/jpeg", while "png" becomes "image/png"; every other string is appended
 * unchanged.
 */
fun String.mimeTypeOf(): String = if (this == "jpg") "image/jpeg" else "image/$this"

fun File.saveJpeg(bitmap: Bitmap) {
    FileOutputStream(this).use {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
    }
}

@Throws(FileNotFoundException::class)
fun Bitmap.saveBitmap(
    contentResolver: ContentResolver,
    displayName: String,
    mime: String,
    folder: String,
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val values = createMediaValues(
            displayName = displayName,
            mimeType = mime.mimeTypeOf(),
            folder = folder,
        )
        // A null insert result is reported as the FileNotFoundException declared on this function.
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: throw FileNotFoundException()
        contentResolver.openOutputStream(uri)?.use { out ->
            compress(mime.compressFormatOf(), 100, out)
        }
        // The same values are reused with only the pending flag flipped, which publishes the
        // finished image.
        values.put(MediaStore.MediaColumns.IS_PENDING, false)
        contentResolver.update(uri, values, null, null)
    } else {
        val dir = File(publicPicturesPath(folder))
        if (!dir.exists()) dir.mkdirs()
        // The mime argument doubles as the file extension, so "photo" with "png" becomes
        // "photo.png".
        val file = File(dir, "$displayName.$mime")
        FileOutputStream(file).use { out ->
            compress(mime.compressFormatOf(), 100, out)
        }
        val values = createMediaValues(file.absolutePath, displayName, mime.mimeTypeOf(), folder)
        contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }
}
