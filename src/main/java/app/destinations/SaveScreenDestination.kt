/*
 * Registers the save screen as a destination that needs two path arguments, an Image and a
 * GenerateType, and both are required. Each key appears in the route template, the argument list,
 * both argsFrom overloads and the builder invoke, so a rename must touch every one of them. The
 * invoke that takes SaveScreenNavArgs forwards to the operator invoke, which builds the path.
 * Content passes only the navigator to SaveScreen.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.entities.Image
import ai.prinolix.retake.android.screens.destinations.TypedDestination
import ai.prinolix.retake.android.screens.navtype.generateTypeNavType
import ai.prinolix.retake.android.screens.navtype.imageNavType
import androidx.navigation.NavDeepLink
import app.compose.save.SaveScreen
import generate.models.GenerateType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import screen.saveargs.SaveScreenNavArgs

object SaveScreenDestination : TypedDestination<SaveScreenNavArgs> {
    override val baseRoute: String
        get() = "save_screen"

    /**
     * Both values fill path segments, so a Direction must supply each of them for this route to
     * match.
     */
    override val route: String
        get() = "$baseRoute/{image}/{generateType}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("image") {
                type = imageNavType
            },
            navArgument("generateType") {
                type = generateTypeNavType
            }
        )

    override val style: DestinationStyle
        get() = DestinationStyle.Default

    override val deepLinks: List<NavDeepLink>
        get() = emptyList()

    @Composable
    override fun DestinationScope<SaveScreenNavArgs>.Content() {
        SaveScreen(destinationsNavigator)
    }

    /**
     * Reads each argument with its own nav type and throws if either one is absent, so callers
     * never get partial args. The image is checked first, so when both are missing the error names
     * image.
     */
    override fun argsFrom(bundle: Bundle?): SaveScreenNavArgs {
        val image = imageNavType.safeGet(bundle, "image")
            ?: throw RuntimeException("'image' argument is mandatory, but was not present!")

        val generateType = generateTypeNavType.safeGet(bundle, "generateType")
            ?: throw RuntimeException("'generateType' argument is mandatory, but was not present!")

        return SaveScreenNavArgs(
            image = image,
            generateType = generateType
        )
    }

    /**
     * Applies the same checks as the Bundle overload but reads through the SavedStateHandle, so
     * both restore paths agree on what counts as missing.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): SaveScreenNavArgs {
        val image = imageNavType.get(savedStateHandle, "image")
            ?: throw RuntimeException("'image' argument is mandatory, but was not present!")

        val generateType = generateTypeNavType.get(savedStateHandle, "generateType")
            ?: throw RuntimeException("'generateType' argument is mandatory, but was not present!")

        return SaveScreenNavArgs(
            image = image,
            generateType = generateType
        )
    }

    /**
     * Delegates to the operator invoke below, which keeps path assembly in a single place.
     */
    override fun invoke(navArgs: SaveScreenNavArgs): Direction {
        return invoke(
            image = navArgs.image,
            generateType = navArgs.generateType
        )
    }

    /**
     * Segment order must follow route: image first, then generateType, as in
     * save_screen/<image>/<generateType>, with each part serialized by its own nav type.
     */
    operator fun invoke(
        image: Image,
        generateType: GenerateType
    ): Direction {
        return Direction(
            "$baseRoute" +
            "/${imageNavType.serializeValue(image)}" +
            "/${generateTypeNavType.serializeValue(generateType)}")
    }
}
