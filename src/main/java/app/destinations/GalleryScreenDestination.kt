package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import app.avatar.GalleryScreen
import ai.prinolix.retake.android.app.direction.NavRoute
import ai.prinolix.retake.android.app.direction.navRoute
import app.entities.Style
import ai.prinolix.retake.android.app.gallery.GalleryScreenArgs
import app.models2.GalleryScreenResult
import ai.prinolix.retake.android.app.result.resultRecipient
import ai.prinolix.retake.android.app.scope.DestinationScope
import ai.prinolix.retake.android.app.state.primitives.BoolNavType
import ai.prinolix.retake.android.app.state.primitives.IntNavType
import ai.prinolix.retake.android.app.state.primitives.StringNavType
import app.state.serializers.GenerateTypeNavType
import app.state.serializers.StyleNavType
import generate.models.GenerateType

object GalleryScreenDestination : Destination<GalleryScreenArgs> {

    override val route: String = "$ROUTE"
    override val routePattern: String = ROUTE_PATTERN
    /**
     * The getter builds a new list on each access. Only the names link an entry to its
     * placeholder, so list order does not matter here.
     */
    override val navArguments: List<NamedNavArgument> get() = listOf(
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
     * Each {name} must match a navArgument name below, and buildRoute must emit the segments in
     * this same order.
     */
    private const val ROUTE_PATTERN =
        "$ROUTE/{categoryId}/{sourceTrigger}/{generateType}?detectGender={detectGender}&detectFace={detectFace}&selectedStyle={selectedStyle}&fromBottomNavigation={fromBottomNavigation}"

    /**
     * There is no default and the argument is not nullable, so every route must carry a
     * generateType segment.
     */
    object GenerateTypeArg: Function1<NavArgumentBuilder, Unit> {
        override fun invoke(builder: NavArgumentBuilder) {
            builder.type = GenerateTypeNavType.navType
        }
    }

    /**
     * The screen is treated as not opened from bottom navigation unless the route says otherwise.
     */
    object FromBottomNavigationArg: Function1<NavArgumentBuilder, Unit> {
        override fun invoke(builder: NavArgumentBuilder) {
            builder.type = BoolNavType.type
            builder.defaultValue = false
        }
    }

    object SourceTriggerArg: Function1<NavArgumentBuilder, Unit> {
        override fun invoke(builder: NavArgumentBuilder) {
            builder.type = StringNavType.type
        }
    }

    object CategoryIdArg: Function1<NavArgumentBuilder, Unit> {
        override fun invoke(builder: NavArgumentBuilder) {
            builder.type = IntNavType.type
        }
    }

    /**
     * This is the only nullable argument on this screen. If the query value is absent,
     * selectedStyle resolves to null rather than failing.
     */
    object SelectedStyleArg: Function1<NavArgumentBuilder, Unit> {
        override fun invoke(builder: NavArgumentBuilder) {
            builder.type = StyleNavType.navType
            builder.nullable = true
            builder.defaultValue = null
        }
    }

    /**
     * Face detection defaults to on when the query omits it.
     */
    object DetectFaceArg: Function1<NavArgumentBuilder, Unit> {
        override fun invoke(builder: NavArgumentBuilder) {
            builder.type = BoolNavType.type
            builder.defaultValue = true
        }
    }

    /**
     * Gender detection defaults to on when the query omits it.
     */
    object DetectGenderArg: Function1<NavArgumentBuilder, Unit> {
        override fun invoke(builder: NavArgumentBuilder) {
            builder.type = BoolNavType.type
            builder.defaultValue = true
        }
    }


    /**
     * The recipient listens for GalleryScreenResult. GenerateScreenDestination sends back that
     * same class to this destination, so the two must stay in step.
     */
    @Composable
    override fun DestinationScope<GalleryScreenArgs>.Content() {
        GalleryScreen(
            navigator(),
            navArgs(),
            resultRecipient(
                backStackEntry(), GalleryScreenResult::class.java, destination(), navController()
            )
        )
    }


    /**
     * The segment order here must follow ROUTE_PATTERN, since the pattern binds by position. The
     * shape is
     * gallery_screen/categoryId/sourceTrigger/generateType?detectGender=..&detectFace=..&selectedStyle=..&fromBottomNavigation=..
     * and every query value is always written, even when it equals the default.
     */
    fun buildRoute(
        detectGender: Boolean,
        detectFace: Boolean,
        selectedStyle: Style?,
        categoryId: Int,
        sourceTrigger: String,
        fromBottomNavigation: Boolean,
        generateType: GenerateType,
    ): NavRoute = navRoute(
        "${route}" +
                "/${IntNavType.type.serializeValue(categoryId)}" +
                "/${StringNavType.type.serializeWithKey("sourceTrigger",sourceTrigger)}" +
                "/${GenerateTypeNavType.navType.serializeValue(generateType)}" +
                "?detectGender=${BoolNavType.type.serializeValue(detectGender)}" +
                "&detectFace=${BoolNavType.type.serializeValue(detectFace)}" +
                "&selectedStyle=${StyleNavType.navType.serializeValue(selectedStyle)}" +
                "&fromBottomNavigation=${BoolNavType.type.serializeValue(fromBottomNavigation)}"
    )

    /**
     * Every argument except selectedStyle must be present, otherwise a RuntimeException is thrown.
     * The optional ones normally arrive through their navArgument defaults. Values are passed to
     * GalleryScreenArgs in its constructor order.
     */
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GalleryScreenArgs {
        val detectGender = BoolNavType.type.safeGet(savedStateHandle,"detectGender")
            ?: throw RuntimeException("'detectGender' argument is not mandatory and not nullable but was not present!")
        val detectFace = BoolNavType.type.safeGet(savedStateHandle,"detectFace")
            ?: throw RuntimeException("'detectFace' argument is not mandatory and not nullable but was not present!")
        val selectedStyle = StyleNavType.navType.safeGet(savedStateHandle,"selectedStyle")
        val categoryId = IntNavType.type.getFromSavedState(savedStateHandle,"categoryId")
            ?: throw RuntimeException("'categoryId' argument is mandatory, but was not present!")
        val sourceTrigger = StringNavType.type.getFromSavedState(savedStateHandle,"sourceTrigger")
            ?: throw RuntimeException("'sourceTrigger' argument is mandatory, but was not present!")
        val fromBottomNavigation = BoolNavType.type.safeGet(savedStateHandle,"fromBottomNavigation")
            ?: throw RuntimeException("'fromBottomNavigation' argument is not mandatory and not nullable but was not present!")
        val generateType = GenerateTypeNavType.navType.safeGet(savedStateHandle,"generateType")
            ?: throw RuntimeException("'generateType' argument is mandatory, but was not present!")
        return GalleryScreenArgs(detectGender,detectFace,selectedStyle,categoryId,sourceTrigger,fromBottomNavigation,generateType)
    }

    /**
     * This follows the same rules as fromSavedStateHandle but reads from the Bundle under the same
     * keys. Only selectedStyle may come back null.
     */
    override fun fromBundle(bundle: Bundle?): GalleryScreenArgs {
        val detectGender = BoolNavType.type[bundle,"detectGender"]
            ?: throw RuntimeException("'detectGender' argument is not mandatory and not nullable but was not present!")
        val detectFace = BoolNavType.type[bundle,"detectFace"]
            ?: throw RuntimeException("'detectFace' argument is not mandatory and not nullable but was not present!")
        val selectedStyle = StyleNavType.navType[bundle,"selectedStyle"]
        val categoryId = IntNavType.type[bundle,"categoryId"]
            ?: throw RuntimeException("'categoryId' argument is mandatory, but was not present!")
        val sourceTrigger = StringNavType.type[bundle,"sourceTrigger"]
            ?: throw RuntimeException("'sourceTrigger' argument is mandatory, but was not present!")
        val fromBottomNavigation = BoolNavType.type[bundle,"fromBottomNavigation"]
            ?: throw RuntimeException("'fromBottomNavigation' argument is not mandatory and not nullable but was not present!")
        val generateType = GenerateTypeNavType.navType[bundle,"generateType"]
            ?: throw RuntimeException("'generateType' argument is mandatory, but was not present!")
        return GalleryScreenArgs(detectGender,detectFace,selectedStyle,categoryId,sourceTrigger,fromBottomNavigation,generateType)
    }

    /**
     * This rebuilds a route from already-parsed args, so a route and its args convert back and
     * forth with all seven values written explicitly.
     */
    fun toRoute(navArgs: GalleryScreenArgs): NavRoute = buildRoute(navArgs.detectGender,navArgs.detectFace,navArgs.selectedStyle,navArgs.categoryId,navArgs.sourceTrigger,navArgs.fromBottomNavigation,navArgs.generateType)
}
