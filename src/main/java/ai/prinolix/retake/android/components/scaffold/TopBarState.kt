package ai.prinolix.retake.android.components.scaffold

import ai.prinolix.retake.android.usecases.default_feature.DefaultFeatureName
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * State of the top bar.
 * @property show Whether the top bar is shown.
 * @property actions Composable actions rendered in the top bar row.
 */
public data class TopBarState(
    val show: Boolean = false,
    val actions: @Composable RowScope.(List<DefaultFeatureName>) -> Unit = {},
)
