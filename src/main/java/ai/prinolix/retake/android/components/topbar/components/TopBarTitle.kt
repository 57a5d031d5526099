/*
 * Shows a top-bar logo image that depends on which default feature is active. The first feature in
 * the given list always gets the generic reshot image. Any other feature gets its own icon, looked
 * up from the local table.
 */
package ai.prinolix.retake.android.components.topbar.components

import ai.prinolix.retake.R
import ai.prinolix.retake.android.usecases.default_feature.DefaultFeatureName
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * Maps a feature to its top-bar icon. Any feature that can be active without being first in the
 * list needs an entry here.
 */
private val items = listOf(
    AppBarItemData(
        icon = R.drawable.ic_headshot_style,
        defaultFeatureName = DefaultFeatureName.AI_HEADSHOT
    ),
    AppBarItemData(
        icon = R.drawable.ic_aifilters,
        defaultFeatureName = DefaultFeatureName.AI_FILTERS
    ),
)

@Composable
fun TopBarTitle(
    defaultFeatureName: DefaultFeatureName, defaultFeatureList: List<DefaultFeatureName>,
) {
    // Both lookups throw on bad input. `first()` throws if the list is empty, and `first { }`
    // throws if the feature has no entry in `items`. For example, with the list [AI_FILTERS,
    // AI_HEADSHOT], AI_FILTERS shows ic_reshot and AI_HEADSHOT shows ic_headshot_style.
    val icon =
        if (defaultFeatureList.first() == defaultFeatureName)
            R.drawable.ic_reshot
        else
            items.first { it.defaultFeatureName == defaultFeatureName }.icon
    Image(
        painter = painterResource(id = icon),
        contentDescription = "",
        modifier = Modifier
            .height(36.dp)
            .padding(start = 12.dp)
    )
}
