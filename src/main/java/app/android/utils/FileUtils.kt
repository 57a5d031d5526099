/*
 * Resolves file locations: a content URI to a filesystem path through the MediaStore DATA column,
 * an "R.raw.name" string to a raw resource id, and a file name to a path inside internal storage.
 */
package app.android.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import app.resources.DefaultResource

fun ContentResolver.getFilePathFromUri(uri: Uri): String? {
    val cursor = query(uri, null, null, null, null) ?: return null

    return cursor.use {
        it.moveToFirst()
        val idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)

        // Returns null when the provider has no DATA column. The return exits the function from
        // inside use, which still closes the cursor.
        return if (idx != -1)
            cursor.getString(idx)
        else null
    }
}

fun Context.getRawResourceId(path: String): Int {
    return runCatching {
        // For "R.raw.intro", the split gives type raw and name intro. An unknown name (id 0), a
        // missing segment or a path without R.raw all fall back to DefaultResource.id.
        if (path.contains("R.raw")) {
            val listOfPath = path.split(".")
            val endPath = listOfPath[2]
            val endPathType = listOfPath[1]
            this.resources.getIdentifier(endPath, endPathType, packageName)
                .takeIf { it != 0 } ?: DefaultResource.id
        } else DefaultResource.id
    }.getOrDefault(DefaultResource.id)
}

fun Context.getInternalFilePath(fileName: String): String {
    return filesDir.toString() + "/" + fileName
}
