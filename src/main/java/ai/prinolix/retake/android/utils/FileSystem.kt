package ai.prinolix.retake.android.utils

import ai.prinolix.retake.R
import android.content.Context

fun Context.toFilesDirPath(fileName: String): String
    = "${filesDir}/$fileName"

/**
 * Resolves a raw resource [path].
 * The [path] must be in the **R.raw.name** format.
 * If the resolution fails, the default home video resource is returned.
 * @return id of resolved raw resource or default home video resource.
 */
fun Context.resolveRawResourcePath(path: String): Int {
    return try {
        // "R.raw.name" splits into ["R", "raw", "name"] and is looked up as type raw, name name.
        // An unknown name gives the default.
        if (path.startsWith("R.raw")) {
            val splits = path.split(".")
            resources.getIdentifier(splits[2], splits[1], packageName)
                .takeIf { it != 0 } ?: R.raw.home_video
        } else R.raw.home_video
    } catch (e: Throwable) {
        R.raw.home_video
    }
}
