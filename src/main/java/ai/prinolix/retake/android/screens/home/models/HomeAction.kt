/*
 * Actions the home view model accepts; GetCategories asks it to load categories.
 */
package ai.prinolix.retake.android.screens.home.models

import ai.prinolix.retake.android.vm.Action

sealed interface HomeAction : Action {
    data object GetCategories : HomeAction
}
