/*
 * Registers the styles screen as a destination keyed by one required Int, categoryIndex, carried
 * as a path segment. The library's DestinationsIntNavType reads and writes the value. argsFrom
 * rebuilds StyleScreenNavArgs from a Bundle or a SavedStateHandle, and invoke turns args back into
 * a Direction. Content passes only the navigator to StylesScreen, not navArgs.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import ai.prinolix.retake.android.screens.destinations.TypedDestination
import ai.prinolix.retake.android.screens.styles.models.StyleScreenNavArgs
import androidx.navigation.NavDeepLink
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import screens.styles.StylesScreen

object StylesScreenDestination : TypedDestination<StyleScreenNavArgs> {
    override val baseRoute: String
        get() = "styles_screen"

    override val route: String
        get() = "$baseRoute/{categoryIndex}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("categoryIndex") {
                // Not nullable, which matches the mandatory checks in both argsFrom overloads.
                type = DestinationsIntNavType
            }
        )

    override val style: DestinationStyle
        get() = DestinationStyle.Default

    override val deepLinks: List<NavDeepLink>
        get() = emptyList()

    @Composable
    override fun DestinationScope<StyleScreenNavArgs>.Content() {
        StylesScreen(destinationsNavigator)
    }

    /**
     * A null from safeGet throws instead of falling back to a default index, so a route without
     * categoryIndex fails loudly.
     */
    override fun argsFrom(bundle: Bundle?): StyleScreenNavArgs {
        val categoryIndex = DestinationsIntNavType.safeGet(bundle, "categoryIndex")
            ?: throw RuntimeException("'categoryIndex' argument is mandatory, but was not present!")

        return StyleScreenNavArgs(
            categoryIndex = categoryIndex
        )
    }

    /**
     * Mirrors the Bundle overload for the SavedStateHandle, with the same error text, so both
     * restore paths reject a missing index in the same way.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): StyleScreenNavArgs {
        val categoryIndex = DestinationsIntNavType.get(savedStateHandle, "categoryIndex")
            ?: throw RuntimeException("'categoryIndex' argument is mandatory, but was not present!")

        return StyleScreenNavArgs(
            categoryIndex = categoryIndex
        )
    }

    /**
     * Forwards to the Int overload so the path is built in one place.
     */
    override fun invoke(navArgs: StyleScreenNavArgs): Direction {
        return invoke(
            categoryIndex = navArgs.categoryIndex
        )
    }

    /**
     * If the nav type serializes 3 as "3", the route is styles_screen/3, which fills the
     * placeholder in route.
     */
    operator fun invoke(
        categoryIndex: Int
    ): Direction {
        return Direction(
            "$baseRoute" +
            "/${DestinationsIntNavType.serializeValue(categoryIndex)}")
    }
}
