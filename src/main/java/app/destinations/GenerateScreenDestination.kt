package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import ai.prinolix.retake.android.app.direction.NavRoute
import ai.prinolix.retake.android.app.direction.navRoute
import app.generate.GenerateScreen
import app.models2.GalleryScreenResult
import app.models2.GenderNavArgs
import app.models2.StyleNavArgs
import ai.prinolix.retake.android.app.result.resultBackNavigator
import ai.prinolix.retake.android.app.scope.DestinationScope
import ai.prinolix.retake.android.app.state.primitives.IntNavType
import ai.prinolix.retake.android.app.state.primitives.StringNavType
import app.state.serializers.GenderNavArgNavType
import app.state.serializers.GenerateTypeNavType
import app.state.serializers.StyleNavTypeHolder
import generate.models.GenerateScreenNavArgs
import generate.models.GenerateType

object GenerateScreenDestination : Destination<GenerateScreenNavArgs> {

    override val route: String = "$ROUTE"
    override val routePattern: String = ROUTE_PATTERN
    /**
     * The names here must match the {placeholders} in ROUTE_PATTERN and the keys read in
     * fromBundle and fromSavedStateHandle.
     */
    override val navArguments: List<NamedNavArgument> get() = listOf(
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
    private const val ROUTE = "generate_screen"
    /**
     * All six arguments are path segments with no defaults, so a route missing any of them cannot
     * match this pattern.
     */
    private const val ROUTE_PATTERN =
        "$ROUTE/{imagePath}/{style}/{genderNavArgs}/{generateType}/{categoryId}/{sourceTrigger}"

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

    object GenerateTypeArg: Function1<NavArgumentBuilder, Unit> {
        override fun invoke(builder: NavArgumentBuilder) {
            builder.type = GenerateTypeNavType.navType
        }
    }

    object GenderNavArg: Function1<NavArgumentBuilder, Unit> {
        override fun invoke(builder: NavArgumentBuilder) {
            builder.type = GenderNavArgNavType.navType
        }
    }

    /**
     * This uses StyleNavTypeHolder rather than the gallery's StyleNavType, and it is not nullable
     * here, so a style is always required.
     */
    object StyleArg: Function1<NavArgumentBuilder, Unit> {
        override fun invoke(builder: NavArgumentBuilder) {
            builder.type =
                StyleNavTypeHolder.navType
        }
    }

    object ImagePathArg: Function1<NavArgumentBuilder, Unit> {
        override fun invoke(builder: NavArgumentBuilder) {
            builder.type = StringNavType.type
        }
    }


    /**
     * The result goes back to GalleryScreenDestination as GalleryScreenResult. Both classes must
     * match the recipient registered in GalleryScreenDestination.Content, or the result has no
     * listener of that type.
     */
    @Composable
    override fun DestinationScope<GenerateScreenNavArgs>.Content() {
        GenerateScreen(
            navigator(),
            resultBackNavigator(
                navController(), GalleryScreenDestination::class.java, GalleryScreenResult::class.java
            ),
        )
    }

    /**
     * Every argument is mandatory, and any value read as null throws a RuntimeException. Values
     * are passed to GenerateScreenNavArgs in its constructor order, so reordering the parameters
     * there requires changing this call.
     */
    override fun fromBundle(bundle: Bundle?): GenerateScreenNavArgs {
        val imagePath = StringNavType.type[bundle,"imagePath"]
            ?: throw RuntimeException("'imagePath' argument is mandatory, but was not present!")
        val style = StyleNavTypeHolder.navType[bundle,"style"]
            ?: throw RuntimeException("'style' argument is mandatory, but was not present!")
        val genderNavArgs = GenderNavArgNavType.navType[bundle,"genderNavArgs"]
            ?: throw RuntimeException("'genderNavArgs' argument is mandatory, but was not present!")
        val generateType = GenerateTypeNavType.navType[bundle,"generateType"]
            ?: throw RuntimeException("'generateType' argument is mandatory, but was not present!")
        val categoryId = IntNavType.type[bundle,"categoryId"]
            ?: throw RuntimeException("'categoryId' argument is mandatory, but was not present!")
        val sourceTrigger = StringNavType.type[bundle,"sourceTrigger"]
            ?: throw RuntimeException("'sourceTrigger' argument is mandatory, but was not present!")
        return GenerateScreenNavArgs(imagePath,style,genderNavArgs,generateType,categoryId,sourceTrigger)
    }

    /**
     * This uses the same rules as fromBundle. imagePath, categoryId and sourceTrigger use
     * getFromSavedState, while the custom types use safeGet.
     */
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GenerateScreenNavArgs {
        val imagePath = StringNavType.type.getFromSavedState(savedStateHandle,"imagePath")
            ?: throw RuntimeException("'imagePath' argument is mandatory, but was not present!")
        val style = StyleNavTypeHolder.navType.safeGet(savedStateHandle,"style")
            ?: throw RuntimeException("'style' argument is mandatory, but was not present!")
        val genderNavArgs = GenderNavArgNavType.navType.safeGet(savedStateHandle,"genderNavArgs")
            ?: throw RuntimeException("'genderNavArgs' argument is mandatory, but was not present!")
        val generateType = GenerateTypeNavType.navType.safeGet(savedStateHandle,"generateType")
            ?: throw RuntimeException("'generateType' argument is mandatory, but was not present!")
        val categoryId = IntNavType.type.getFromSavedState(savedStateHandle,"categoryId")
            ?: throw RuntimeException("'categoryId' argument is mandatory, but was not present!")
        val sourceTrigger = StringNavType.type.getFromSavedState(savedStateHandle,"sourceTrigger")
            ?: throw RuntimeException("'sourceTrigger' argument is mandatory, but was not present!")
        return GenerateScreenNavArgs(imagePath,style,genderNavArgs,generateType,categoryId,sourceTrigger)
    }

    /**
     * The order must follow ROUTE_PATTERN, since each value is bound by position. imagePath and
     * sourceTrigger go through serializeWithKey, while the other values use serializeValue.
     */
    fun buildRoute(
        imagePath: String,
        style: StyleNavArgs,
        genderNavArgs: GenderNavArgs,
        generateType: GenerateType,
        categoryId: Int,
        sourceTrigger: String,
    ): NavRoute = navRoute(
        "${route}" +
                "/${StringNavType.type.serializeWithKey("imagePath",imagePath)}" +
                "/${StyleNavTypeHolder.navType.serializeValue(style)}" +
                "/${GenderNavArgNavType.navType.serializeValue(genderNavArgs)}" +
                "/${GenerateTypeNavType.navType.serializeValue(generateType)}" +
                "/${IntNavType.type.serializeValue(categoryId)}" +
                "/${StringNavType.type.serializeWithKey("sourceTrigger",sourceTrigger)}"
    )

    /**
     * This rebuilds a route from already-parsed args by passing each field to buildRoute in its
     * parameter order.
     */
    fun toRoute(navArgs: GenerateScreenNavArgs): NavRoute = buildRoute(navArgs.imagePath,navArgs.style,navArgs.genderNavArgs,navArgs.generateType,navArgs.categoryId,navArgs.sourceTrigger)
}
