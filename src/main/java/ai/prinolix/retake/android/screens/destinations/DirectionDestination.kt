/*
 * Marks destinations that take no arguments, with Unit as their type.
 */
package ai.prinolix.retake.android.screens.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

interface DirectionDestination : TypedDestination<Unit>, DirectionDestinationSpec
