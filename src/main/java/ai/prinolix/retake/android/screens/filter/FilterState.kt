/*
 * Immutable UI state for the filter screen, holding the list of filter categories.
 */
package ai.prinolix.retake.android.screens.filter

import ai.prinolix.headshot.entities.Category
import ai.prinolix.retake.android.vm.State

import kotlinx.collections.immutable.ImmutableList

data class FilterState(
    val filters: ImmutableList<Category>
) : State
