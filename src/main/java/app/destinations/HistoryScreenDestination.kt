/*
 * Registers the history screen as a navigation destination with one optional argument, a Prompt,
 * carried in the query part of the route. The key "prompt" appears in the route template, the
 * argument list, both argsFrom overloads and invoke, so all of them must change together. argsFrom
 * rebuilds NavArgs from a Bundle or a SavedStateHandle, and Content hands the decoded prompt to
 * HistoryScreen.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.entities.Prompt
import ai.prinolix.retake.android.screens.destinations.TypedDestination
import ai.prinolix.retake.android.screens.navtype.promptNavType
import androidx.navigation.NavDeepLink
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import history.HistoryScreen

object HistoryScreenDestination : TypedDestination<HistoryScreenDestination.NavArgs> {
    override val baseRoute = "history_screen"
    private val routeWithPrompt = "$baseRoute?prompt={prompt}"

    override val route: String
        get() = routeWithPrompt

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("prompt") {
                type = promptNavType
                // Nullable, so the screen can open with no prompt; both argsFrom overloads then
                // return NavArgs with a null prompt instead of throwing.
                nullable = true
            }
        )

    override val style: DestinationStyle
        get() = DestinationStyle.Default

    override val deepLinks: List<NavDeepLink>
        get() = emptyList()

    data class NavArgs(
        val prompt: Prompt?
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        HistoryScreen(destinationsNavigator, navArgs.prompt)
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            prompt = promptNavType.safeGet(bundle, "prompt")
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            prompt = promptNavType.get(savedStateHandle, "prompt")
        )
    }

    /**
     * The prompt is written into the query string by the same nav type that later decodes it, so
     * the writing and reading sides agree.
     */
    override fun invoke(navArgs: NavArgs): Direction =
        Direction("$baseRoute?prompt=${promptNavType.serializeValue(navArgs.prompt)}")
}
