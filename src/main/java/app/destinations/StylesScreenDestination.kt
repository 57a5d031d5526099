package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import navtypes.IntNavType
import scopes.DestinationScope
import screens.styles.StylesScreen
import specs.NavDestinationSpec
import specs.NavRoute
import specs.navRoute
import stylesargs.StylesScreenNavArgs

object StylesScreenDestination : Destination {
    override val routeName: String
        get() = "styles_screen"

    /**
     * categoryIndex is a required path segment, so styles_screen alone does not match this
     * pattern.
     */
    override val routePattern: String
        get() = "$routeName/{categoryIndex}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("categoryIndex") {
                type = IntNavType.navType
            }
        )

    override val screenConfig: NavDestinationSpec
        get() = DestinationDefaults.getScreenConfig(this)

    override val deepLinks: List<NavDeepLinkSpec>
        get() = DestinationDefaults.getDeepLinks(this)

    @Composable
    override fun Content(scope: DestinationScope) {
        StylesScreen(scope.navController)
    }

    /**
     * A missing categoryIndex throws rather than falling back to a default index.
     */
    override fun parseArguments(bundle: Bundle): StylesScreenNavArgs {
        val categoryIndex = IntNavType.navType[bundle, "categoryIndex"]
            ?: throw RuntimeException("'categoryIndex' argument is mandatory, but was not present!")

        return StylesScreenNavArgs(
            categoryIndex = categoryIndex
        )
    }

    /**
     * Applies the same rule as parseArguments, reading from a SavedStateHandle under the same key.
     */
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): StylesScreenNavArgs {
        val categoryIndex = IntNavType.navType[savedStateHandle, "categoryIndex"]
            ?: throw RuntimeException("'categoryIndex' argument is mandatory, but was not present!")

        return StylesScreenNavArgs(
            categoryIndex = categoryIndex
        )
    }

    /**
     * Turns parsed args back into a route through createRoute.
     */
    fun toDeepLink(navArgs: StylesScreenNavArgs): NavRoute {
        return createRoute(
            categoryIndex = navArgs.categoryIndex
        )
    }

    /**
     * If the nav type serializes 3 as "3", the route is styles_screen/3, which fills the
     * placeholder in routePattern.
     */
    fun createRoute(
        categoryIndex: Int
    ): NavRoute {
        return navRoute(
            "$routeName" +
            "/${IntNavType.navType.serializeAsValue(categoryIndex)}")
    }
}
