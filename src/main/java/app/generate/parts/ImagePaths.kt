package app.generate.parts

import android.content.Context

// The full path of an image file the app keeps in its files directory.
fun resolveImagePath(context: Context, path: String): String = "${context.filesDir}/$path"
