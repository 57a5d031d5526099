/*
 * Gives the star-projected typed destination a single short name.
 */
package ai.prinolix.retake.android.screens.destinations

public typealias Destination = TypedDestination<*>
