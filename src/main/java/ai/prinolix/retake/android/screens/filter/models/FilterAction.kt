/*
 * Actions the filter view model accepts; only category loading exists.
 */
package ai.prinolix.retake.android.screens.filter.models

import ai.prinolix.retake.android.vm.Action

sealed interface FilterAction : Action {

    data object GetCategories : FilterAction
}
