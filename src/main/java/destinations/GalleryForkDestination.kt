package destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import app.entities.Style
import gallery.fork.GalleryForkNavArgs
import gallery.GalleryForkScreen
import generate.models.GenerateType
import navigation.NamedNavArgument
import navigation.navArgument
import navtypes.BoolNavType
import navtypes.IntNavType
import navtypes.StringNavType
import recipients.resultRecipient
import results.GalleryForkResult
import scope.DestinationScope
import app.state.serializers.GenerateTypeNavType
import app.state.serializers.StyleNavType
import spec.NavDestinationSpec
import spec.NavRoute
import spec.navRoute

object GalleryForkDestination : ComposeDestination {

    /**
     * The pattern of this destination's route.
     */
    override val routePattern: String
        get() = FULL_ROUTE

    /**
     * The route for this destination.
     */
    override val route: String
        get() = ROUTE

    /**
     * The arguments required to navigate to the destination, as specified in [routePattern].
     */
    override val navArguments: List<NamedNavArgument>
        get() = listOf(navArgument(name = "style") {
            // Names here must match the placeholders in FULL_ROUTE and the keys read in
            // fromBundle.
            type = StyleNavType
            // This is the only nullable argument, so fromBundle reads it without throwing and a
            // missing style becomes null.
            nullable = true
            defaultValue = null
        }, navArgument(name = "categoryId") {
            type = IntNavType
        }, navArgument(name = "generateType") {
            type = GenerateTypeNavType
        }, navArgument(name = "sourceTrigger") {
            type = StringNavType
        }, navArgument(name = "fromBottomNavigation") {
            type = BoolNavType
            // With this default, a route may omit the query value; fromBundle still expects the
            // value in the bundle.
            defaultValue = false
        })

    /**
     * The style to add to this destination's Composable.
     */
    override val destinationStyle: NavDestinationSpec
        get() = super.destinationStyle

    /**
     * The DeepLink list to add to this destination's Composable.
     */
    override val deepLinks
        get() = super.deepLinks

    @Composable
    override fun DestinationScope<GalleryForkNavArgs>.Content() {
        GalleryForkScreen(
            navigator = host,
            navBackStackEntry = navArgs,
            resultRecipient = resultRecipient(
                backStackEntry,
                ResultOriginDestination::class.java,
                GalleryForkResult::class.java
            )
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
    override fun fromBundle(
        bundle: Bundle
    ): GalleryForkNavArgs {
        val style: Style? = StyleNavType.get(bundle, "style")
        // Each missing required argument throws a RuntimeException that names its key.
        val categoryId: Int = IntNavType.get(bundle, "categoryId")
            ?: throw RuntimeException("'categoryId' argument is mandatory, but was not present!")
        val generateType: GenerateType = GenerateTypeNavType.get(bundle, "generateType")
            ?: throw RuntimeException("'generateType' argument is mandatory, but was not present!")
        val sourceTrigger: String = StringNavType.get(bundle, "sourceTrigger")
            ?: throw RuntimeException("'sourceTrigger' argument is mandatory, but was not present!")
        // Throws if the bundle lacks the value, even though the argument declares a default.
        val fromBottomNavigation: Boolean = BoolNavType.get(bundle, "fromBottomNavigation")
            ?: throw RuntimeException("'fromBottomNavigation' argument is not mandatory and not nullable but was not present!")
        return GalleryForkNavArgs(style = style,
            categoryId = categoryId,
            generateType = generateType,
            sourceTrigger = sourceTrigger,
            fromBottomNavigation = fromBottomNavigation)}

    private const val ROUTE = "gallery_fork"
    /**
     * Required arguments are path segments; style and fromBottomNavigation are optional and go in
     * the query string.
     */
    private val FULL_ROUTE = "$ROUTE/{categoryId}/{generateType}/{sourceTrigger}?style={style}&fromBottomNavigation={fromBottomNavigation}"
    fun buildRoute(style: Style?, categoryId: Int, generateType: GenerateType, sourceTrigger: String, fromBottomNavigation: Boolean): NavRoute {
        val _style = StyleNavType.serializeValue(style)
        val _categoryId = IntNavType.serializeValue(categoryId)
        val _generateType = GenerateTypeNavType.serializeValue(generateType)
        // Unlike the other serializers, the string serializer also takes the argument name.
        val _sourceTrigger = StringNavType.serializeValue("sourceTrigger", sourceTrigger)
        val _fromBottomNavigation = BoolNavType.serializeValue(fromBottomNavigation)

        // Segment order must match FULL_ROUTE: categoryId, then generateType, then sourceTrigger,
        // then the query.
        return navRoute(
            "$ROUTE/${_categoryId}/${_generateType}/${_sourceTrigger}?style=${_style}&fromBottomNavigation=${_fromBottomNavigation}"
        )
    }
    // Convenience helper for building a NavRoute just by passing in the destination args.
    override fun buildRouteFromArgs(navArgs: GalleryForkNavArgs): NavRoute {
        // All arguments are positional, so their order must match buildRoute's parameters.
        return buildRoute(navArgs.style, navArgs.categoryId, navArgs.generateType, navArgs.sourceTrigger, navArgs.fromBottomNavigation)
    }
}
