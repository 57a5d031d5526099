/*
 * Defines the navigation destination for the generate screen, whose six arguments are all required
 * path segments with no query part and no defaults. invoke serializes each value into a
 * ROUTE_PATTERN slot. The navigation library parses the values back by name using the nav types
 * registered in arguments, and argsFrom turns the stored values into GenerateScreenNavArgs.
 * Content hands GenerateScreen a result recipient keyed on GalleryScreenDestination, so a
 * GalleryScreenResult sent from the gallery's back navigator reaches this screen. Key names must
 * match across the pattern, the arguments list, invoke and both argsFrom methods.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import ai.prinolix.retake.android.screens.destinations.TypedDestination
import ai.prinolix.retake.android.screens.navtype.genderNavArgsNavType
import ai.prinolix.retake.android.screens.navtype.generateTypeNavType
import ai.prinolix.retake.android.screens.navtype.styleNavArgsNavType
import app.generate.GenerateScreen
import app.models2.GalleryScreenResult
import app.models2.GenderNavArgs
import app.models2.StyleNavArgs
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction
import generate.models.GenerateScreenNavArgs
import generate.models.GenerateType

object GenerateScreenDestination : TypedDestination<GenerateScreenNavArgs> {

    /**
     * Routes built by invoke begin with this bare prefix, while route is the placeholder pattern
     * used for registration.
     */
    override val baseRoute: String = "$ROUTE"
    override val route: String = ROUTE_PATTERN
    /**
     * The list is rebuilt on each access. Entries bind to placeholders by name, and here the list
     * follows the same order as ROUTE_PATTERN.
     */
    override val arguments: List<NamedNavArgument> get() = listOf(
        navArgument("imagePath",
        ImagePathArg
        ),
        navArgument("style", StyleArg),
        navArgument("genderNavArgs", GenderNavArg
        ),
        navArgument("generateType",
        GenerateTypeArg
        ),
        navArgument("categoryId",
        CategoryIdArg
        ),
        navArgument("sourceTrigger",
        SourceTriggerArg
        )
    )
    /**
     * Both baseRoute and route are built from this prefix, so changing it changes every route this
     * destination builds and matches.
     */
    private const val ROUTE = "generate_screen"
    /**
     * Every placeholder is a path segment, so invoke must supply all six values and none can be
     * left to a default.
     */
    private const val ROUTE_PATTERN =
        "$ROUTE/{imagePath}/{style}/{genderNavArgs}/{generateType}/{categoryId}/{sourceTrigger}"

    /**
     * sourceTrigger and categoryId use the same names and nav types as the arguments of the same
     * names in GalleryScreenDestination.
     */
    object SourceTriggerArg: Function1<NavArgumentBuilder, Unit> {
        override fun invoke(builder: NavArgumentBuilder) {
            builder.type = DestinationsStringNavType
        }
    }

    object CategoryIdArg: Function1<NavArgumentBuilder, Unit> {
        override fun invoke(builder: NavArgumentBuilder) {
            builder.type = DestinationsIntNavType
        }
    }

    /**
     * This uses the same generateTypeNavType as the gallery destination, so a GenerateType
     * serializes the same way in both routes.
     */
    object GenerateTypeArg: Function1<NavArgumentBuilder, Unit> {
        override fun invoke(builder: NavArgumentBuilder) {
            builder.type = generateTypeNavType
        }
    }

    /**
     * This argument has no default and is not nullable, so genderNavArgs must be present for
     * either argsFrom to succeed.
     */
    object GenderNavArg: Function1<NavArgumentBuilder, Unit> {
        override fun invoke(builder: NavArgumentBuilder) {
            builder.type = genderNavArgsNavType
        }
    }

    /**
     * This uses the StyleNavArgs nav type rather than the gallery's Style one, and it is not
     * nullable here, so a style is always required.
     */
    object StyleArg: Function1<NavArgumentBuilder, Unit> {
        override fun invoke(builder: NavArgumentBuilder) {
            builder.type =
                styleNavArgsNavType
        }
    }

    /**
     * imagePath is a plain string type and is not nullable, so a missing imagePath makes argsFrom
     * throw.
     */
    object ImagePathArg: Function1<NavArgumentBuilder, Unit> {
        override fun invoke(builder: NavArgumentBuilder) {
            builder.type = DestinationsStringNavType
        }
    }


    /**
     * The result comes back from GalleryScreenDestination as GalleryScreenResult. Both classes must
     * match the back navigator in GalleryScreenDestination.Content, or the result has no
     * listener of that type.
     */
    @Composable
    override fun DestinationScope<GenerateScreenNavArgs>.Content() {
        // Unlike the gallery's Content, this passes no navArgs, so GenerateScreen receives only
        // the navigator and the result recipient from this call.
        GenerateScreen(
            destinationsNavigator,
            resultRecipient<GalleryScreenDestination, GalleryScreenResult>(),
        )
    }

    /**
     * Each key is read through its registered nav type, and a RuntimeException naming the key is
     * thrown whenever a value is null. Unlike in the gallery, no argument here is nullable or
     * defaulted, so any missing value is fatal.
     */
    override fun argsFrom(bundle: Bundle?): GenerateScreenNavArgs {
        val imagePath = DestinationsStringNavType.safeGet(bundle,"imagePath")
            ?: throw RuntimeException("'imagePath' argument is mandatory, but was not present!")
        val style = styleNavArgsNavType.safeGet(bundle,"style")
            ?: throw RuntimeException("'style' argument is mandatory, but was not present!")
        val genderNavArgs = genderNavArgsNavType.safeGet(bundle,"genderNavArgs")
            ?: throw RuntimeException("'genderNavArgs' argument is mandatory, but was not present!")
        val generateType = generateTypeNavType.safeGet(bundle,"generateType")
            ?: throw RuntimeException("'generateType' argument is mandatory, but was not present!")
        val categoryId = DestinationsIntNavType.safeGet(bundle,"categoryId")
            ?: throw RuntimeException("'categoryId' argument is mandatory, but was not present!")
        val sourceTrigger = DestinationsStringNavType.safeGet(bundle,"sourceTrigger")
            ?: throw RuntimeException("'sourceTrigger' argument is mandatory, but was not present!")
        // The constructor call is positional. The order imagePath, style, genderNavArgs,
        // generateType, categoryId, sourceTrigger must match GenerateScreenNavArgs' constructor.
        return GenerateScreenNavArgs(imagePath,style,genderNavArgs,generateType,categoryId,sourceTrigger)
    }

    /**
     * This uses the same rules as the Bundle form.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): GenerateScreenNavArgs {
        val imagePath = DestinationsStringNavType.get(savedStateHandle,"imagePath")
            ?: throw RuntimeException("'imagePath' argument is mandatory, but was not present!")
        val style = styleNavArgsNavType.get(savedStateHandle,"style")
            ?: throw RuntimeException("'style' argument is mandatory, but was not present!")
        val genderNavArgs = genderNavArgsNavType.get(savedStateHandle,"genderNavArgs")
            ?: throw RuntimeException("'genderNavArgs' argument is mandatory, but was not present!")
        val generateType = generateTypeNavType.get(savedStateHandle,"generateType")
            ?: throw RuntimeException("'generateType' argument is mandatory, but was not present!")
        val categoryId = DestinationsIntNavType.get(savedStateHandle,"categoryId")
            ?: throw RuntimeException("'categoryId' argument is mandatory, but was not present!")
        val sourceTrigger = DestinationsStringNavType.get(savedStateHandle,"sourceTrigger")
            ?: throw RuntimeException("'sourceTrigger' argument is mandatory, but was not present!")
        // This uses the same positional order as the Bundle form's return, so both sources give
        // equal args for the same stored values.
        return GenerateScreenNavArgs(imagePath,style,genderNavArgs,generateType,categoryId,sourceTrigger)
    }

    /**
     * The order must follow ROUTE_PATTERN, since each value is bound by position. imagePath and
     * sourceTrigger also pass their argument name to serializeValue.
     */
    operator fun invoke(
        imagePath: String,
        style: StyleNavArgs,
        genderNavArgs: GenderNavArgs,
        generateType: GenerateType,
        categoryId: Int,
        sourceTrigger: String,
    ): Direction = Direction(
        "${baseRoute}" +
                "/${DestinationsStringNavType.serializeValue("imagePath",imagePath)}" +
                "/${styleNavArgsNavType.serializeValue(style)}" +
                "/${genderNavArgsNavType.serializeValue(genderNavArgs)}" +
                "/${generateTypeNavType.serializeValue(generateType)}" +
                "/${DestinationsIntNavType.serializeValue(categoryId)}" +
                "/${DestinationsStringNavType.serializeValue("sourceTrigger",sourceTrigger)}"
    )

    /**
     * This rebuilds a route from already-parsed args by passing each field to invoke in its
     * parameter order.
     */
    override fun invoke(navArgs: GenerateScreenNavArgs): Direction = invoke(navArgs.imagePath,navArgs.style,navArgs.genderNavArgs,navArgs.generateType,navArgs.categoryId,navArgs.sourceTrigger)
}
