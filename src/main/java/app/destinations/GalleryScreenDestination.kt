/*
 * Defines the navigation destination for the gallery screen, which takes seven typed arguments. A
 * caller builds a route through invoke. invoke serializes each value with the nav type that the
 * matching navArgument registers. The navigation library then parses the route against
 * ROUTE_PATTERN, and either argsFrom reads the same keys back out of a SavedStateHandle or Bundle
 * into GalleryScreenArgs. Content passes those args to GalleryScreen along with a result back
 * navigator. The seven key names must be spelled the same in the pattern, the arguments list,
 * invoke and both argsFrom methods, since each side finds values only by name.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import ai.prinolix.retake.android.screens.destinations.TypedDestination
import ai.prinolix.retake.android.screens.navtype.generateTypeNavType
import ai.prinolix.retake.android.screens.navtype.styleNavType
import app.avatar.GalleryScreen
import app.entities.Style
import app.gallery.models.GalleryScreenArgs
import app.models2.GalleryScreenResult
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.Direction
import generate.models.GenerateType

object GalleryScreenDestination : TypedDestination<GalleryScreenArgs> {

    /**
     * baseRoute is the bare prefix without placeholders, and invoke starts every concrete route
     * with it. route holds the full pattern that the destination is registered under.
     */
    override val baseRoute: String = "$ROUTE"
    override val route: String = ROUTE_PATTERN
    /**
     * This is a getter, so the list is rebuilt on each access. Entries are tied to placeholders by
     * name, so their order here need not match ROUTE_PATTERN, and it does not.
     */
    override val arguments: List<NamedNavArgument> get() = listOf(
        navArgument("detectGender",
        DetectGenderArg
        ),
        navArgument("detectFace",
        DetectFaceArg
        ),
        navArgument("selectedStyle", SelectedStyleArg),
        navArgument("categoryId",
        CategoryIdArg
        ),
        navArgument("sourceTrigger",
        SourceTriggerArg
        ),
        navArgument("fromBottomNavigation", FromBottomNavigationArg),
        navArgument("generateType",
        GenerateTypeArg
        )
    )
    private const val ROUTE = "gallery_screen"
    /**
     * Path segments hold the required arguments and the query part holds the ones with defaults.
     * Each {name} must match a navArgument name below, and invoke must emit the segments in
     * this same order.
     */
    private const val ROUTE_PATTERN =
        "$ROUTE/{categoryId}/{sourceTrigger}/{generateType}?detectGender={detectGender}&detectFace={detectFace}&selectedStyle={selectedStyle}&fromBottomNavigation={fromBottomNavigation}"

    /**
     * This argument has no default and is not nullable, so generateType must arrive as a path
     * segment. GenerateScreenDestination uses the same generateTypeNavType.
     */
    object GenerateTypeArg: Function1<NavArgumentBuilder, Unit> {
        override fun invoke(builder: NavArgumentBuilder) {
            builder.type = generateTypeNavType
        }
    }

    /**
     * With this default, a route that leaves out the fromBottomNavigation query pair still yields
     * false rather than a missing value.
     */
    object FromBottomNavigationArg: Function1<NavArgumentBuilder, Unit> {
        override fun invoke(builder: NavArgumentBuilder) {
            builder.type = DestinationsBooleanNavType
            builder.defaultValue = false
        }
    }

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
     * This is the only nullable argument. With a null default, an absent selectedStyle reads back
     * as null, which is why neither argsFrom throws for it.
     */
    object SelectedStyleArg: Function1<NavArgumentBuilder, Unit> {
        override fun invoke(builder: NavArgumentBuilder) {
            builder.type = styleNavType
            builder.nullable = true
            builder.defaultValue = null
        }
    }

    /**
     * detectFace defaults to true, as does detectGender below, so both checks are on unless a
     * route turns them off in the query.
     */
    object DetectFaceArg: Function1<NavArgumentBuilder, Unit> {
        override fun invoke(builder: NavArgumentBuilder) {
            builder.type = DestinationsBooleanNavType
            builder.defaultValue = true
        }
    }

    object DetectGenderArg: Function1<NavArgumentBuilder, Unit> {
        override fun invoke(builder: NavArgumentBuilder) {
            builder.type = DestinationsBooleanNavType
            builder.defaultValue = true
        }
    }


    /**
     * The back navigator sends GalleryScreenResult. GenerateScreenDestination listens for that
     * same class from this destination, so the two must stay in step.
     */
    @Composable
    override fun DestinationScope<GalleryScreenArgs>.Content() {
        // Arguments go by position: first the navigator, then the args that argsFrom parsed, then
        // the back navigator that returns a GalleryScreenResult.
        GalleryScreen(
            destinationsNavigator,
            navArgs,
            resultBackNavigator()
        )
    }


    /**
     * The parameters are in a different order than the route. The route places categoryId,
     * sourceTrigger and generateType as path segments, in that order, and the other four as query
     * pairs. For example, categoryId 5 becomes the first segment after gallery_screen, before
     * sourceTrigger and generateType. All four query pairs are always written, so routes built
     * here never rely on the navArgument defaults.
     */
    operator fun invoke(
        detectGender: Boolean,
        detectFace: Boolean,
        selectedStyle: Style?,
        categoryId: Int,
        sourceTrigger: String,
        fromBottomNavigation: Boolean,
        generateType: GenerateType,
    ): Direction = Direction(
        "${baseRoute}" +
                "/${DestinationsIntNavType.serializeValue(categoryId)}" +
                "/${DestinationsStringNavType.serializeValue("sourceTrigger",sourceTrigger)}" +
                "/${generateTypeNavType.serializeValue(generateType)}" +
                "?detectGender=${DestinationsBooleanNavType.serializeValue(detectGender)}" +
                "&detectFace=${DestinationsBooleanNavType.serializeValue(detectFace)}" +
                "&selectedStyle=${styleNavType.serializeValue(selectedStyle)}" +
                "&fromBottomNavigation=${DestinationsBooleanNavType.serializeValue(fromBottomNavigation)}"
    )

    /**
     * Each key is read through the nav type that registered it. A null result throws a
     * RuntimeException for every argument except selectedStyle. The defaulted booleans depend on
     * the navArgument defaults being stored when the query omits them.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): GalleryScreenArgs {
        val detectGender = DestinationsBooleanNavType.get(savedStateHandle,"detectGender")
            ?: throw RuntimeException("'detectGender' argument is not mandatory and not nullable but was not present!")
        val detectFace = DestinationsBooleanNavType.get(savedStateHandle,"detectFace")
            ?: throw RuntimeException("'detectFace' argument is not mandatory and not nullable but was not present!")
        val selectedStyle = styleNavType.get(savedStateHandle,"selectedStyle")
        val categoryId = DestinationsIntNavType.get(savedStateHandle,"categoryId")
            ?: throw RuntimeException("'categoryId' argument is mandatory, but was not present!")
        val sourceTrigger = DestinationsStringNavType.get(savedStateHandle,"sourceTrigger")
            ?: throw RuntimeException("'sourceTrigger' argument is mandatory, but was not present!")
        val fromBottomNavigation = DestinationsBooleanNavType.get(savedStateHandle,"fromBottomNavigation")
            ?: throw RuntimeException("'fromBottomNavigation' argument is not mandatory and not nullable but was not present!")
        val generateType = generateTypeNavType.get(savedStateHandle,"generateType")
            ?: throw RuntimeException("'generateType' argument is mandatory, but was not present!")
        // The constructor arguments are positional, so this order must stay in step with
        // GalleryScreenArgs' constructor.
        return GalleryScreenArgs(detectGender,detectFace,selectedStyle,categoryId,sourceTrigger,fromBottomNavigation,generateType)
    }

    /**
     * This follows the same rules as the SavedStateHandle form but reads from the Bundle under the same
     * keys. Only selectedStyle may come back null.
     */
    override fun argsFrom(bundle: Bundle?): GalleryScreenArgs {
        val detectGender = DestinationsBooleanNavType.safeGet(bundle,"detectGender")
            ?: throw RuntimeException("'detectGender' argument is not mandatory and not nullable but was not present!")
        val detectFace = DestinationsBooleanNavType.safeGet(bundle,"detectFace")
            ?: throw RuntimeException("'detectFace' argument is not mandatory and not nullable but was not present!")
        val selectedStyle = styleNavType.safeGet(bundle,"selectedStyle")
        val categoryId = DestinationsIntNavType.safeGet(bundle,"categoryId")
            ?: throw RuntimeException("'categoryId' argument is mandatory, but was not present!")
        val sourceTrigger = DestinationsStringNavType.safeGet(bundle,"sourceTrigger")
            ?: throw RuntimeException("'sourceTrigger' argument is mandatory, but was not present!")
        val fromBottomNavigation = DestinationsBooleanNavType.safeGet(bundle,"fromBottomNavigation")
            ?: throw RuntimeException("'fromBottomNavigation' argument is not mandatory and not nullable but was not present!")
        val generateType = generateTypeNavType.safeGet(bundle,"generateType")
            ?: throw RuntimeException("'generateType' argument is mandatory, but was not present!")
        return GalleryScreenArgs(detectGender,detectFace,selectedStyle,categoryId,sourceTrigger,fromBottomNavigation,generateType)
    }

    /**
     * This reverses argsFrom by feeding each field to the route builder in that builder's
     * parameter order, so args parsed from a route rebuild an equivalent route.
     */
    override fun invoke(navArgs: GalleryScreenArgs): Direction = invoke(navArgs.detectGender,navArgs.detectFace,navArgs.selectedStyle,navArgs.categoryId,navArgs.sourceTrigger,navArgs.fromBottomNavigation,navArgs.generateType)
}
