/*
 * Styles screen state: one category's styles and its title, both empty until loaded.
 */
package ai.prinolix.retake.android.screens.styles

import ai.prinolix.headshot.entities.Style
import ai.prinolix.retake.android.vm.State
import kotlinx.collections.immutable.ImmutableList

data class StylesState(
    val styles: ImmutableList<Style>,
    val categoryName: String = ""
) : State
