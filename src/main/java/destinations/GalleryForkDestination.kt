package destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import ai.prinolix.retake.android.screens.destinations.TypedDestination
import ai.prinolix.retake.android.screens.navtype.generateTypeNavType
import ai.prinolix.retake.android.screens.navtype.styleNavType
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.destinations.GalleryScreenDestination
import app.entities.Style
import app.models2.GalleryScreenResult
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import gallery.fork.GalleryFork
import gallery.fork.GalleryForkNavArgs
import generate.models.GenerateType

object GalleryForkDestination : TypedDestination<GalleryForkNavArgs> {

    /**
     * The pattern of this destination's route.
     */
    override val route: String
        get() = FULL_ROUTE

    /**
     * The route for this destination without its arguments.
     */
    override val baseRoute: String
        get() = ROUTE

    /**
     * The arguments required to navigate to the destination, as specified in [route].
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(navArgument(name = "style") {
            // Names here must match the placeholders in FULL_ROUTE and the keys read in
            // argsFrom.
            type = styleNavType
            // This is the only nullable argument, so argsFrom reads it without throwing and a
            // missing style becomes null.
            nullable = true
            defaultValue = null
        }, navArgument(name = "categoryId") {
            type = DestinationsIntNavType
        }, navArgument(name = "generateType") {
            type = generateTypeNavType
        }, navArgument(name = "sourceTrigger") {
            type = DestinationsStringNavType
        }, navArgument(name = "fromBottomNavigation") {
            type = DestinationsBooleanNavType
            // With this default, a route may omit the query value; argsFrom still expects the
            // value in the bundle.
            defaultValue = false
        })

    /**
     * The style to add to this destination's Composable.
     */
    override val style: DestinationStyle
        get() = DestinationStyle.Default

    /**
     * The DeepLink list to add to this destination's Composable.
     */
    override val deepLinks
        get() = emptyList<androidx.navigation.NavDeepLink>()

    @Composable
    override fun DestinationScope<GalleryForkNavArgs>.Content() {
        GalleryFork(
            navigator = destinationsNavigator,
            args = navArgs,
            resultRecipient = resultRecipient<GalleryScreenDestination, GalleryScreenResult>()
        )
    }

    /**
     * Reads the [GalleryForkNavArgs] of this destination from [bundle].
     * Throws if a required argument is missing.
     *
     * @param bundle The saved state passed between navigations in the app.
     *
     * @return an instance of [GalleryForkNavArgs].
     */
    override fun argsFrom(
        bundle: Bundle?
    ): GalleryForkNavArgs {
        val style: Style? = styleNavType.safeGet(bundle, "style")
        // Each missing required argument throws a RuntimeException that names its key.
        val categoryId: Int = DestinationsIntNavType.safeGet(bundle, "categoryId")
            ?: throw RuntimeException("'categoryId' argument is mandatory, but was not present!")
        val generateType: GenerateType = generateTypeNavType.safeGet(bundle, "generateType")
            ?: throw RuntimeException("'generateType' argument is mandatory, but was not present!")
        val sourceTrigger: String = DestinationsStringNavType.safeGet(bundle, "sourceTrigger")
            ?: throw RuntimeException("'sourceTrigger' argument is mandatory, but was not present!")
        // Throws if the bundle lacks the value, even though the argument declares a default.
        val fromBottomNavigation: Boolean = DestinationsBooleanNavType.safeGet(bundle, "fromBottomNavigation")
            ?: throw RuntimeException("'fromBottomNavigation' argument is not mandatory and not nullable but was not present!")
        return GalleryForkNavArgs(style = style,
            categoryId = categoryId,
            generateType = generateType,
            sourceTrigger = sourceTrigger,
            fromBottomNavigation = fromBottomNavigation)}

    /**
     * Reads the [GalleryForkNavArgs] of this destination from [savedStateHandle], as the Bundle form.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): GalleryForkNavArgs = GalleryForkNavArgs(
        style = styleNavType.get(savedStateHandle, "style"),
        categoryId = DestinationsIntNavType.get(savedStateHandle, "categoryId")
            ?: throw RuntimeException("'categoryId' argument is mandatory, but was not present!"),
        generateType = generateTypeNavType.get(savedStateHandle, "generateType")
            ?: throw RuntimeException("'generateType' argument is mandatory, but was not present!"),
        sourceTrigger = DestinationsStringNavType.get(savedStateHandle, "sourceTrigger")
            ?: throw RuntimeException("'sourceTrigger' argument is mandatory, but was not present!"),
        fromBottomNavigation = DestinationsBooleanNavType.get(savedStateHandle, "fromBottomNavigation")
            ?: throw RuntimeException("'fromBottomNavigation' argument is not mandatory and not nullable but was not present!"),
    )

    private const val ROUTE = "gallery_fork"
    /**
     * Required arguments are path segments; style and fromBottomNavigation are optional and go in
     * the query string.
     */
    private val FULL_ROUTE = "$ROUTE/{categoryId}/{generateType}/{sourceTrigger}?style={style}&fromBottomNavigation={fromBottomNavigation}"
    operator fun invoke(style: Style?, categoryId: Int, generateType: GenerateType, sourceTrigger: String, fromBottomNavigation: Boolean): Direction {
        val _style = styleNavType.serializeValue(style)
        val _categoryId = DestinationsIntNavType.serializeValue(categoryId)
        val _generateType = generateTypeNavType.serializeValue(generateType)
        // Unlike the other serializers, the string serializer also takes the argument name.
        val _sourceTrigger = DestinationsStringNavType.serializeValue("sourceTrigger", sourceTrigger)
        val _fromBottomNavigation = DestinationsBooleanNavType.serializeValue(fromBottomNavigation)

        // Segment order must match FULL_ROUTE: categoryId, then generateType, then sourceTrigger,
        // then the query.
        return Direction(
            "$ROUTE/${_categoryId}/${_generateType}/${_sourceTrigger}?style=${_style}&fromBottomNavigation=${_fromBottomNavigation}"
        )
    }
    // Convenience helper for building a Direction just by passing in the destination args.
    override fun invoke(navArgs: GalleryForkNavArgs): Direction {
        // All arguments are positional, so their order must match the parameters of invoke above.
        return invoke(navArgs.style, navArgs.categoryId, navArgs.generateType, navArgs.sourceTrigger, navArgs.fromBottomNavigation)
    }
}
