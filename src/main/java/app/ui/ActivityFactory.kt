package app.ui

import android.app.Activity

/**
 * Binds the arguments now; the function runs on each call of the result.
 */
fun ((Activity, String) -> Screen).deferCall(activity: Activity, id: String): () -> Screen = {
    this(activity, id)
}
