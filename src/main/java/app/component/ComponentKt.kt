/*
 * Lets any ComponentCallbacks fetch an a_2 through b_2.a, without using the receiver.
 */
package app.component

import android.content.ComponentCallbacks
import cu.b_2
import nu.a_2

fun ComponentCallbacks.getComponentCache(): a_2 {
    return b_2.a.get().d().b()
}
