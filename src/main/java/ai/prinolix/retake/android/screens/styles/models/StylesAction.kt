/*
 * Actions the styles screen can dispatch; its single case requests categories.
 */
package ai.prinolix.retake.android.screens.styles.models

import ai.prinolix.retake.android.vm.Action

sealed interface StylesAction: Action {
    data object GetCategories : StylesAction
}
