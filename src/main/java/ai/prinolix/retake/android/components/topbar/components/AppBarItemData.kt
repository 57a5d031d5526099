/*
 * Holds an app bar item's icon resource id and its default feature name.
 */
package ai.prinolix.retake.android.components.topbar.components

import ai.prinolix.retake.android.usecases.default_feature.DefaultFeatureName

internal data class AppBarItemData(
    val icon: Int,
    val defaultFeatureName: DefaultFeatureName,
)
