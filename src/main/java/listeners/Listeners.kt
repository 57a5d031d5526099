/*
 * Adds a combine call on the Analytics companion that bundles providers into one composite.
 */
package listeners

import analytics.Analytics

fun Analytics.Companion.combine(vararg providers : Analytics) : Analytics =
    CompositeListener(providers.toList())
