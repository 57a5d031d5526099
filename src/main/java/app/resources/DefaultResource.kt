package app.resources

import android.content.res.Resources

/**
 * The raw resource id used when a path names no raw resource: none (Resources.ID_NULL).
 */
object DefaultResource {
    val id: Int = Resources.ID_NULL
}
