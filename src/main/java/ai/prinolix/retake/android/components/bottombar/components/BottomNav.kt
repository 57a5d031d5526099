/*
 * Draws the bottom navigation bar from a fixed set of two entries, reordered by the caller's
 * feature list. BottomNav sorts the entries and marks the one whose route matches the controller's
 * current destination. It passes each entry and its selected flag to BottomNavIcon and
 * BottomNavText, which pick colours by the same rule.
 */
package ai.prinolix.retake.android.components.bottombar.components

import ai.prinolix.retake.R
import ai.prinolix.retake.android.screens.NavGraphs
import ai.prinolix.retake.android.screens.destinations.FilterScreenDestination
import ai.prinolix.retake.android.screens.destinations.HomeScreenDestination
import ai.prinolix.retake.android.usecases.default_feature.DefaultFeatureName
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.ramcosta.composedestinations.navigation.navigate
import com.ramcosta.composedestinations.navigation.popUpTo

/**
 * A feature missing from defaultFeatureList gets index -1, so its item sorts ahead of every listed
 * one. Because sortedBy is stable, ties keep getItems order. For example, [AI_FILTERS,
 * AI_HEADSHOT] gives filters 0 and headshots 1, so filters comes first. An empty list leaves both
 * items at -1, in getItems order.
 */
@Composable
fun BottomNav(
    navController: NavHostController,
    defaultFeatureList: List<DefaultFeatureName>
) {
    // Items follow the order of their feature in defaultFeatureList
    val navBarItems = getItems().sortedBy { navBarItem ->
        defaultFeatureList.indexOf(navBarItem.defaultFeatureName)
    }

    NavigationBar(
        containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
    ) {
        navBarItems.forEach { navBarItem ->
            val isSelected = navController.currentDestination?.route == navBarItem.destination.route

            // An item is selected only when the current route equals its destination route; with
            // no current destination, no item is marked.
            NavigationBarItem(
                selected = isSelected,
                onClick = {
                    navController.navigate(navBarItem.destination) {
                        // Pops back to the root graph before navigating, so switching tabs does
                        // not pile destinations onto the back stack.
                        popUpTo(NavGraphs.root) {
                            // Saves the state of the popped destinations so it can return when
                            // their tab is chosen again.
                            saveState = true
                        }
                        // Choosing the tab already on top does not push a second copy of it.
                        launchSingleTop = true
                        // Brings back any state saved earlier for the target destination.
                        restoreState = true
                    }
                },
                icon = {
                    BottomNavIcon(
                        navBarItem = navBarItem,
                        isSelected = isSelected
                    )
                },
                label = {
                    BottomNavText(
                        navBarItem = navBarItem,
                        isSelected = isSelected
                    )
                }
            )
        }
    }
}

@Composable
internal fun BottomNavIcon(
    navBarItem: NavBarItemData,
    isSelected: Boolean
) {
    // Selected items use onSurface and others use outline; BottomNavText applies the same rule, so
    // the icon and label match.
    val iconColor = when (isSelected) {
        true -> MaterialTheme.colorScheme.onSurface
        else -> MaterialTheme.colorScheme.outline
    }
    // The label string also serves as the content description, so accessibility services read out
    // the tab name.
    Icon(
        painter = painterResource(navBarItem.icon),
        contentDescription = stringResource(navBarItem.label),
        modifier = Modifier.size(24.dp),
        tint = iconColor
    )
}

@Composable
internal fun BottomNavText(
    navBarItem: NavBarItemData,
    isSelected: Boolean
) {
    val textColor = when (isSelected) {
        true -> MaterialTheme.colorScheme.onSurface
        else -> MaterialTheme.colorScheme.outline
    }
    // Both states use bold labelMedium, so only the colour shows which item is selected.
    Text(
        text = stringResource(navBarItem.label),
        color = textColor,
        style = MaterialTheme.typography.labelMedium.copy(
            fontWeight = FontWeight.Bold
        )
    )
}

/**
 * When items share an index in defaultFeatureList, this order settles the tie.
 */
private fun getItems(): List<NavBarItemData> = listOf(
    NavBarItemData(
        label = R.string.headshots,
        icon = R.drawable.ic_headshot,
        destination = HomeScreenDestination,
        defaultFeatureName = DefaultFeatureName.AI_HEADSHOT
    ),
    NavBarItemData(
        label = R.string.ai_filters,
        icon = R.drawable.ic_filters,
        destination = FilterScreenDestination,
        defaultFeatureName = DefaultFeatureName.AI_FILTERS
    )
)
