/*
 * Holds one bottom bar entry: string and drawable resource ids, the destination it opens, and the
 * feature that sets its order.
 */
package ai.prinolix.retake.android.components.bottombar.components

import ai.prinolix.retake.android.usecases.default_feature.DefaultFeatureName
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

internal data class NavBarItemData(
    val label: Int,
    val icon: Int,
    val destination: DirectionDestinationSpec,
    val defaultFeatureName: DefaultFeatureName
)
