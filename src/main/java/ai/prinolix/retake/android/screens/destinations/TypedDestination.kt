/*
 * Names DestinationSpec with its argument type T and adds no members of its own.
 */
package ai.prinolix.retake.android.screens.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

interface TypedDestination<T> : DestinationSpec<T>
