/*
 * Runs the generate screen. It loads a list of style templates from categories or filters, lets
 * the user pick one, and drives headshot generation through the Editing, Generating, Regenerating,
 * Generated and Error states. Every write goes to `_state`. The public `state` is derived from it
 * and patched from a live collection flow, so newly stored images show up in the templates.
 * Generation runs on the IO dispatcher inside `generateJob`, which the discard dialog can cancel.
 * `onAction` ignores every action until `initialize` has produced a Content state.
 */
package ai.prinolix.retake.android.screens.generate

import ai.prinolix.analytics.core.AnalyticsProvider
import ai.prinolix.headshot.domain.usecases.CreateCollection
import ai.prinolix.headshot.domain.usecases.GetCategories
import ai.prinolix.headshot.domain.usecases.GetFilters
import ai.prinolix.headshot.domain.usecases.GetLiveCollection
import ai.prinolix.headshot.entities.Category
import ai.prinolix.headshot.entities.Collection
import ai.prinolix.headshot.entities.Style
import ai.prinolix.retake.android.analytics.ReshotEvent.FilterGenerateImage
import ai.prinolix.retake.android.analytics.ReshotEvent.HeadshotGenerateImage
import ai.prinolix.retake.android.screens.destinations.GenerateScreenDestination
import ai.prinolix.retake.android.screens.generate.GenerateState.Content
import ai.prinolix.retake.android.screens.generate.GenerateState.Generated
import ai.prinolix.retake.android.screens.generate.GenerateState.Generating
import ai.prinolix.retake.android.screens.generate.GenerateState.Initialization
import ai.prinolix.retake.android.screens.generate.GenerateState.InitializationError
import ai.prinolix.retake.android.screens.generate.GenerateState.Regenerating
import ai.prinolix.retake.android.screens.generate.models.DiscardType
import ai.prinolix.retake.android.screens.generate.models.GenerateAction
import ai.prinolix.retake.android.screens.generate.models.GenerateAction.CancelDialog
import ai.prinolix.retake.android.screens.generate.models.GenerateAction.DismissDiscardDialog
import ai.prinolix.retake.android.screens.generate.models.GenerateAction.SetGender
import ai.prinolix.retake.android.screens.generate.models.GenerateAction.SetSelectedImagePath
import ai.prinolix.retake.android.screens.generate.models.GenerateAction.ShowDiscardDialog
import ai.prinolix.retake.android.screens.generate.models.GenerateAction.ShowRatingDialog
import ai.prinolix.retake.android.screens.generate.models.GenerateAction.SubmitRating
import ai.prinolix.retake.android.screens.generate.models.GenerateAction.TryAgain
import ai.prinolix.retake.android.screens.generate.models.GenerateAction.UpdateImageAndGender
import ai.prinolix.retake.android.screens.generate.models.GenerateType
import ai.prinolix.retake.android.screens.generate.models.StyleWithGeneration
import ai.prinolix.retake.android.screens.generate.models.toStyleWithGenerations
import ai.prinolix.retake.android.screens.generate.models.toStyleWithGenerationsList
import ai.prinolix.retake.android.usecases.generate.GenerateHeadshot
import ai.prinolix.retake.android.usecases.rating.ShowRateDialog
import ai.prinolix.retake.android.usecases.rating.UpdateRateStatus
import ai.prinolix.retake.android.utils.collectionStyles
import ai.prinolix.retake.android.utils.title
import ai.prinolix.retake.android.vm.Vm

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update

/**
 * Depends on domain use cases for categories, filters and collections. Navigation arguments come
 * from `savedStateHandle`.
 */
internal class GenerateViewModel(
    private val getCategories: GetCategories,
    private val getFilters: GetFilters,
    private val createCollection: CreateCollection,
    private val getLiveCollection: GetLiveCollection,
    private val savedStateHandle: SavedStateHandle,
    private val generateHeadshot: GenerateHeadshot,
    private val showRateDialog: ShowRateDialog,
    private val saveRateStatus: UpdateRateStatus
) : Vm<GenerateState, GenerateAction>() {

    /**
     * The single writable source of truth. It starts in `Initialization` and is replaced by
     * `initialize` and by each action handler.
     */
    private val _state = MutableStateFlow<GenerateState>(GenerateState.Initialization)
    /**
     * Read once at construction. Only `log` uses it, to choose between the Headshot and Filter
     * analytics events.
     */
    private val args = GenerateScreenDestination.argsFrom(savedStateHandle)
    /**
     * `WhileSubscribed` stops the upstream live-collection work when the UI stops collecting. The
     * initial value is `_state.value` as it stands at construction, which is `Initialization`.
     */
    override val state = _state.transformContentState()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), _state.value)
    /**
     * Assigned only in the Headshot branch of `initialize`, and read only in the Headshot branch
     * of `log`.
     */
    private lateinit var categoryMap: ImmutableMap<Style, Category>
    /**
     * Holds the most recently launched generation. Each new start overwrites it, and accepting the
     * Processing discard dialog cancels it.
     */
    private var generateJob: Job? = null

    init {
        initialize()
    }

    override fun onAction(action: GenerateAction) {
        // Reads the derived `state`, not `_state`, so handlers see templates already patched from
        // the live collection. They then write copies of that content back into `_state`.
        val content = state.value
        if (content !is GenerateState.Content) return
        when (action) {
            is GenerateAction.Generate -> {
                // Starting a first generation is allowed only from Editing. Otherwise the action
                // is dropped.
                if (content is GenerateState.Editing) generate(action, content)
            }
            is GenerateAction.SelectTemplate -> selectTemplate(content, action)
            is GenerateAction.Regenerate -> regenerate(action, content)
            is SetSelectedImagePath -> _state.update { content.copy(selectedImagePath = action.path) }
            is UpdateImageAndGender -> updateImageAndGender(action, content)
            is SetGender -> _state.update { content.copy(gender = action.gender) }
            is TryAgain -> tryAgain(action, content)
            is CancelDialog -> cancelDialog(content)
            is ShowRatingDialog -> showRate(action)
            is SubmitRating -> submitRating(action)
            is ShowDiscardDialog -> _state.update { content.discardDialog(type = action.type) }
            is DismissDiscardDialog -> dismissDiscardDialog(action, content)
        }
    }

    // region ACTION-HANDLERS

    private fun updateImageAndGender(action: UpdateImageAndGender, content: Content) {
        // This path goes straight to Generating from any Content state. Its job is stored in
        // generateJob.
        val newState = content.generating(selectedImagePath = action.path, gender = action.gender)
        // The state is set before the job launches, so the UI shows Generating at once. The
        // suspend `generate` then picks the image source from that Generating state.
        _state.update { newState }
        generateJob = viewModelScope.launch {
            generate(newState, action.analytics)
        }
    }

    /**
     * Acts only when the current content is Generated. The inner job, not this outer launch, is
     * kept in `generateJob`.
     */
    private fun regenerate(action: GenerateAction.Regenerate, content: GenerateState.Content) =
        viewModelScope.launch {
            if (content is Generated) {
                val newState = content.regenerating()
                _state.update { newState }
                generateJob = viewModelScope.launch {
                    generate(
                        newState,
                        action.analytics,
                        action.onPreReqSuccess
                    )
                }
            }
        }

    /**
     * Action handler for Generate. It delegates to the suspend overload of the same name, which
     * does the actual work.
     */
    private fun generate(action: GenerateAction.Generate, content: GenerateState.Editing) {
        val newState = content.generating()
        _state.update { newState }
        generateJob = viewModelScope.launch {
            generate(
                newState,
                action.analytics,
                action.onPreReqSuccess
            )
        }
    }

    private fun selectTemplate(
        content: GenerateState.Content,
        action: GenerateAction.SelectTemplate
    ) {
        // A template that already has a generated image opens straight in Generated; one without
        // an image opens in Editing.
        if (action.template.generatedImage != null) {
            _state.update { content.generated(selectedTemplate = action.template) }
        } else {
            _state.update { content.editing(selectedTemplate = action.template) }
        }
    }

    private fun tryAgain(action: TryAgain, content: GenerateState.Content) {
        // Retrying is allowed only from Error. If the selected template already has an image, it
        // is rebuilt from that image's base. Otherwise generation starts again from
        // `selectedImagePath`. `onPreReqSuccess` falls back to its no-op default on both paths.
        if (content !is GenerateState.Error) return
        generateJob = if (content.selectedTemplate.generatedImage != null) {
            val newState = content.regenerating()
            _state.update { newState }
            viewModelScope.launch {
                generate(newState, action.analytics)
            }
        } else {
            val newState = content.generating(selectedTemplate = content.selectedTemplate)
            _state.update { newState }
            viewModelScope.launch {
                generate(newState, action.analytics)
            }
        }
    }

    /**
     * Closing the error dialog only works from Error. It returns to Generated or Editing,
     * depending on whether the template already has an image.
     */
    private fun cancelDialog(content: GenerateState.Content) {
        if (content !is GenerateState.Error) return
        _state.update {
            if (content.selectedTemplate.generatedImage != null) {
                content.generated()
            } else {
                content.editing(selectedTemplate = content.selectedTemplate)
            }
        }
    }

    /**
     * Asks the use case whether the rating dialog should show and hands that answer to the
     * action's callback.
     */
    private fun showRate(action: ShowRatingDialog) = viewModelScope.launch {
        action.showDialog(showRateDialog())
    }

    /**
     * The rating status is saved before the callback dismisses the dialog, all within the same
     * coroutine.
     */
    private fun submitRating(action: SubmitRating) {
        viewModelScope.launch {
            saveRateStatus(action.isRated)
            action.dismissDialog()
        }
    }

    private fun dismissDiscardDialog(
        action: DismissDiscardDialog,
        content: GenerateState.Content
    ) {
        // For Changes, accepting changes no state here; declining restores Generated or Editing.
        // For Processing, accepting cancels the job and restores. Declining only sets Regenerating
        // or Generating again and launches nothing new.
        when (action.type) {
            is DiscardType.Changes -> {
                if (!action.accept) {
                    _state.update {
                        if (content.selectedTemplate.generatedImage != null) {
                            content.generated()
                        } else {
                            content.editing(selectedTemplate = content.selectedTemplate)
                        }
                    }
                }
            }
            DiscardType.Processing -> {
                if (action.accept) {
                    // Cancels the running generation before the state is moved back out of the
                    // processing states.
                    generateJob?.cancel()
                    _state.update {
                        if (content.selectedTemplate.generatedImage != null) {
                            content.generated()
                        } else {
                            content.editing(selectedTemplate = content.selectedTemplate)
                        }
                    }
                } else {
                    _state.update {
                        if (content.selectedTemplate.generatedImage != null) {
                            content.regenerating()
                        } else {
                            content.generating()
                        }
                    }
                }
            }
        }

    }

    // endregion

    // region INTERNAL REGION

    private suspend fun generate(
        content: GenerateState.Content,
        analytics: AnalyticsProvider,
        onPreReqSuccess: () -> Unit = {}
    ) = withContext(Dispatchers.IO) {
        // The regeneration count sent to analytics: 0 for a first generation, 1 for a
        // regeneration. It is assigned in each branch that returns.
        val count: Int
        val style = content.selectedTemplate.style
        val collection = content.collection
        val gender = content.gender
        // Generating uses the user's `selectedImagePath`. Regenerating uses the `base` of the
        // template's existing image, and `checkNotNull` throws if there is none. Any other state
        // throws.
        val result = when (content) {
            is Generating -> {
                count = 0
                generateHeadshot(style, collection, content.selectedImagePath, gender, onPreReqSuccess)
            }
            is Regenerating -> {
                count = 1
                val base = checkNotNull(content.selectedTemplate.generatedImage).base
                generateHeadshot(style, collection, base, gender, onPreReqSuccess)
            }
            else -> throw Exception("Illegal State Exception")
        }
        // Both branches build from the `content` captured when the job started, not from the
        // current `_state` value. Any change made to `_state` during the call is therefore
        // replaced.
        when (result) {
            is Err -> _state.update { content.error(error = result.error) }
            is Ok -> {
                // Analytics is logged only on success, and before the state becomes Generated.
                log(analytics, style, count)
                _state.update { content.generated() }
            }
        }
    }

    private fun log(analytics: AnalyticsProvider, style: Style, count: Int) {
        when (args.generateType) {
            GenerateType.Headshot -> {
                // Falls back to an empty title when the style has no entry in `categoryMap`.
                val categoryTitle = categoryMap[style]?.title ?: ""
                analytics.log(
                    HeadshotGenerateImage(
                        categoryTitle,
                        style.title,
                        count
                    )
                )
            }
            // The filter event carries no category, so `categoryMap` is not needed here.
            GenerateType.Filter -> analytics.log(FilterGenerateImage(style.title, count))
        }
    }

    /**
     * Called from `init`. Each run creates a new collection and rebuilds the templates from the
     * navigation type.
     */
    fun initialize() {
        viewModelScope.launch(Dispatchers.IO) {
            val collection = createCollection()
            // Re-reads the arguments from `savedStateHandle` rather than using the `args` field.
            val args = GenerateScreenDestination.argsFrom(savedStateHandle)
            _state.update {
                val styles = when (args.generateType) {
                    GenerateType.Headshot -> {
                        val categories = getCategories()
                        categoryMap = categories.associateByStyle().toImmutableMap()
                        categories.flatMap { it.collectionStyles }.toStyleWithGenerationsList()
                    }
                    GenerateType.Filter -> {
                        getFilters().flatMap { it.collectionStyles }
                            .toStyleWithGenerationsList()
                    }
                }
                // No styles from either source means there is nothing to show, so the screen goes
                // to `InitializationError`.
                if (styles.isEmpty()) {
                    GenerateState.InitializationError
                } else {
                    val gender = args.genderNavArgs.gender
                    val image = args.imagePath
                    // A style passed through navigation is preselected. Without one, the first
                    // template is chosen; for example, with templates [A, B, C] and no argument, A
                    // is selected.
                    val selected = args.selectedStyle.style?.toStyleWithGenerations()
                        ?: styles.first()
                    GenerateState.Editing(
                        templates = styles.toImmutableList(),
                        selectedImagePath = image,
                        gender = gender,
                        collection = collection,
                        selectedTemplate = selected
                    )
                }
            }
        }
    }

    /**
     * Adds one newly stored image to the template list. When the live collection holds more images
     * than this content's collection, its last image replaces the template with the same style,
     * and that template becomes selected. For example, going from 2 to 3 images, the third image's
     * style entry is swapped in. Otherwise only the collection is refreshed.
     */
    private fun GenerateState.Content.getUpdatedList(
        col: Collection
    ): Triple<Collection, ImmutableList<StyleWithGeneration>, StyleWithGeneration> {
        if (col.images.count() > this.collection.images.count()) {
            val image = col.images.last()
            val generationPosition = this.templates.indexOfFirst { it.style == image.style }
            val mutableList = this.templates.toMutableList()
            mutableList[generationPosition] = StyleWithGeneration(image.style, image)
            return Triple(col, mutableList.toImmutableList(), mutableList[generationPosition])
        }
        return Triple(col, this.templates, this.selectedTemplate)
    }

    /**
     * `transformLatest` cancels the previous inner flow on each upstream emission. Every `_state`
     * change therefore re-subscribes to the live collection of the new content.
     */
    private fun Flow<GenerateState>.transformContentState(): Flow<GenerateState> {
        return transformLatest {
            emitAll(
                when (it) {
                    is Initialization,
                    InitializationError -> flowOf(it)
                    is Content -> {
                        // `combine` waits for both flows to emit once. After that, each emission
                        // overlays templates, collection and selected template onto the current
                        // `_state` value. The image comparison uses the content that started this
                        // inner flow.
                        _state.combine(getLiveCollection(it.collection)
                            .map { collection -> it.getUpdatedList(collection) }) { current, collectionTriple ->
                            (current as Content)
                                .copy(
                                    templates = collectionTriple.second,
                                    collection = collectionTriple.first,
                                    selectedTemplate = collectionTriple.third
                                )
                        }
                    }
                }
            )
        }
    }

    // endregion INTERNAL REGION
}
