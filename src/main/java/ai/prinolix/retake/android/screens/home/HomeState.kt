/*
 * Immutable snapshot of the category list that HomeViewModel publishes as its state.
 */
package ai.prinolix.retake.android.screens.home

import ai.prinolix.headshot.entities.Category
import ai.prinolix.retake.android.vm.State
import kotlinx.collections.immutable.ImmutableList

data class HomeState(
   val categories: ImmutableList<Category>
): State
