package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.entities.Prompt
import app.state.serializers.PromptNavType
import history.HistoryScreen
import scopes.DestinationScope
import specs.NavDestinationSpec

/**
 * Takes an optional prompt, which the screen receives as a nullable value.
 */
object HistoryScreenDestination : Destination {
    private val route = "history_screen"
    /**
     * Prompt is a query parameter, so plain history_screen still matches this pattern.
     */
    private val routeWithPrompt = "$route?prompt={prompt}"

    override val routePattern: String
        get() = routeWithPrompt

    override val routeName: String
        get() = route

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("prompt") {
                type = PromptNavType.navType
                // Nullable lets the screen open without a prompt, and NavArgs.prompt is then null.
                nullable = true
            }
        )

    override val screenConfig: NavDestinationSpec
        get() = DestinationDefaults.getScreenConfig(this)

    override val deepLinks: List<NavDeepLinkSpec>
        get() = DestinationDefaults.getDeepLinks(this)

    data class NavArgs(
        val prompt: Prompt?
    )

    @Composable
    override fun Content(scope: DestinationScope) {
        // Throws ClassCastException unless the scope carries this object's NavArgs.
        val navArgs = scope.navArgs as NavArgs
        HistoryScreen(scope.navController, navArgs.prompt)
    }

    /**
     * Reads under the same "prompt" key as the route placeholder, so renaming one means renaming
     * the other.
     */
    override fun parseArguments(bundle: Bundle): NavArgs {
        return NavArgs(
            prompt = PromptNavType.navType[bundle, "prompt"]
        )
    }

    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            prompt = PromptNavType.navType[savedStateHandle, "prompt"]
        )
    }
}
