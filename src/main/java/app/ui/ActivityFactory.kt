/*
 * Returns a function that calls the factory anew on each invocation.
 */
package app.ui

import android.app.Activity

fun deferCall(factory: (Activity, String) -> Screen, activity: Activity, id: String): () -> Screen = {
    factory(activity, id)
}
