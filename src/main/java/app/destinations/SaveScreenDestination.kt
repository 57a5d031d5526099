package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.entities.Image
import app.state.serializers.GenerateTypeNavType
import app.state.serializers.ImageNavType
import app.compose.save.SaveScreen
import generate.models.GenerateType
import scopes.DestinationScope
import screen.saveargs.SaveScreenNavArgs
import specs.NavDestinationSpec
import specs.NavRoute
import specs.navRoute

object SaveScreenDestination : Destination {
    override val routeName: String
        get() = "save_screen"

    /**
     * Both values are path segments, not query parameters, so a route missing either one does not
     * match.
     */
    override val routePattern: String
        get() = "$routeName/{image}/{generateType}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("image") {
                type = ImageNavType.navType
            },
            navArgument("generateType") {
                type = GenerateTypeNavType.navType
            }
        )

    override val screenConfig: NavDestinationSpec
        get() = DestinationDefaults.getScreenConfig(this)

    override val deepLinks: List<NavDeepLinkSpec>
        get() = DestinationDefaults.getDeepLinks(this)

    @Composable
    override fun Content(scope: DestinationScope) {
        SaveScreen(scope.navController)
    }

    /**
     * Neither argument is nullable, so a missing value throws instead of producing partial args.
     */
    override fun parseArguments(bundle: Bundle): SaveScreenNavArgs {
        val image = ImageNavType.navType[bundle, "image"]
            ?: throw RuntimeException("'image' argument is mandatory, but was not present!")

        val generateType = GenerateTypeNavType.navType[bundle, "generateType"]
            ?: throw RuntimeException("'generateType' argument is mandatory, but was not present!")

        return SaveScreenNavArgs(
            image = image,
            generateType = generateType
        )
    }

    /**
     * Applies the same checks as parseArguments, reading from a SavedStateHandle; the keys must
     * match the route placeholders.
     */
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SaveScreenNavArgs {
        val image = ImageNavType.navType[savedStateHandle, "image"]
            ?: throw RuntimeException("'image' argument is mandatory, but was not present!")

        val generateType = GenerateTypeNavType.navType[savedStateHandle, "generateType"]
            ?: throw RuntimeException("'generateType' argument is mandatory, but was not present!")

        return SaveScreenNavArgs(
            image = image,
            generateType = generateType
        )
    }

    /**
     * Builds the same route as createRoute from args that were already parsed.
     */
    fun toDeepLink(navArgs: SaveScreenNavArgs): NavRoute {
        return createRoute(
            image = navArgs.image,
            generateType = navArgs.generateType
        )
    }

    /**
     * Segment order must follow routePattern: image first, then generateType, as in
     * save_screen/<image>/<generateType>, with each part serialized by its own nav type.
     */
    fun createRoute(
        image: Image,
        generateType: GenerateType
    ): NavRoute {
        return navRoute(
            "$routeName" +
            "/${ImageNavType.navType.serializeAsValue(image)}" +
            "/${GenerateTypeNavType.navType.serializeAsValue(generateType)}")
    }
}
