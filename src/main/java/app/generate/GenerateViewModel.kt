package app.generate

import analytics.Analytics
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.ads.AdsConfig
import app.ads.AdsConfigs
import app.analytics5.AnalyticsEvent
import app.android.utils.allStyles
import app.android.utils.displayName
import app.base.BaseViewModel
import app.collection.CollectionCreator
import app.collection.Destination
import app.destinations.GenerateScreenDestination
import app.entities.Category
import app.entities.Collection2
import app.entities.Prompt
import app.entities.Style
import app.filters.FilterItemProvider
import app.filters.HeadshotFlow
import app.filters.ModesSource
import app.filters.PromptsSource
import app.mappers.toModeStyles
import app.rating.GenerationMode
import app.rating.RateDialog
import app.result.Failure
import app.result.Success
import app.settings.launch.GenerationCounter
import app.validation.Validator
import errors.mapping.GenerationError
import generate.models.DialogAction
import generate.models.DiscardType
import generate.models.GenerateType
import generate.models.Modes
import generate.models.StyleWithGeneration
import generate.models.toMode
import generate.models.toStylesWithGeneration
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GenerateViewModel(
    private val getCategories: FilterItemProvider,
    private val createCollection: CollectionCreator,
    private val getLiveCollection: Destination,
    private val savedStateHandle: SavedStateHandle,
    private val generateHeadshot: HeadshotFlow,
    private val showRateDialog: RateDialog,
    private val saveRateStatus: GenerationMode,
    private val validate: Validator,
    private val getFilterModes: ModesSource,
    private val reshotAdsConfig: AdsConfig,
    private val getGenerateCount: GenerationCounter,
    private val getCustomPrompts: PromptsSource,
) : BaseViewModel<GenerateState, DialogAction>() {

    private val stateFlow = MutableStateFlow<GenerateState>(
        GenerateState.Initialization
    )

    /**
     * The public state is stateFlow after it is merged with live collection updates. Until the
     * first subscriber arrives, it starts from the Initialization value stateFlow holds.
     */
    override val state: StateFlow<GenerateState> = stateFlow
        .runGenerationFlow()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), stateFlow.value)

    private val navArgs = GenerateScreenDestination.argsFrom(savedStateHandle)

    init {
        loadInitialData()
    }

    /**
     * Both are assigned in loadInitialData.
     */
    private lateinit var categoryMap: ImmutableMap<Style, Category>
    private lateinit var adsConfigs: AdsConfigs
    private var generationJob: Job? = null
    /**
     * This counts logged generation results for this view model only.
     */
    private var generationCount = 0

    override fun onAction(action: DialogAction) {
        // Actions are read against the public state and are dropped unless it is Content.
        val data = state.value as? GenerateState.Content ?: return
        when (action) {
            is DialogAction.SelectCategory -> selectFilterMode(data, action.mode)
            is DialogAction.OpenIap -> viewModelScope.launch {
                action.onValidated(validate())
            }

            is DialogAction.RequestRateDialog -> viewModelScope.launch {
                action.onResult(showRateDialog(false))
            }

            is DialogAction.ShowAdOnSave -> action.show(adsConfigs.saveAd)
            is DialogAction.ShowAdOnDiscard -> action.show(adsConfigs.discardAd)
            is DialogAction.TryAgain -> onTryAgain(
                data,
                action.analytics,
                action.premium,
            )

            is DialogAction.Changes -> resetState(data)

            is DialogAction.SubmitRating -> checkRateStatus(
                action.isRated,
                action.dismissDialog,
            )

            is DialogAction.DismissDiscardDialog -> handleDialogResult(
                data = data,
                type = action.type,
                premium = action.accept,
            )

            is DialogAction.UpdateImageAndGender -> onCategoryChanged(
                data = data,
                selectedImagePath = action.path,
                selectedPose = action.gender,
                analytics = action.analytics,
                premium = action.premium,
            )

            is DialogAction.SelectTemplateAndGenerate -> onGenerate(
                data = data,
                item = action.template,
                mode = action.mode,
                analytics = action.analytics,
                premium = action.premium,
                onPreReqSuccess = action.onPreReqSuccess,
                showRatingDialog = action.showRatingDialog,
            )

            is DialogAction.SelectTemplate -> selectItem(data, action.template)
            is DialogAction.ShowRatingDialog -> {
                // The copy is built from the public state as it was when the action arrived.
                stateFlow.update {
                    data.copyWithRateDialog(showRateDialog = action.showDialog)
                }
            }
        }
    }

    /**
     * Only an Error state is reset. It goes back to Success when the selected template already has
     * a generation, and to Ready otherwise.
     */
    private fun resetState(data: GenerateState.Content) {
        if (data !is GenerateState.Error) return
        stateFlow.update {
            if (data.selectedTemplate.generation != null) {
                data.copyAsSuccess()
            } else {
                data.copyAsReady(
                    selectedTemplate = data.selectedTemplate,
                )
            }
        }
    }

    private fun handleDialogResult(
        data: GenerateState.Content,
        type: DiscardType,
        premium: Boolean,
    ) {
        // A premium Exit changes nothing here. A non-premium Exit leaves the in-progress state the
        // same way resetState does.
        when (type) {
            is DiscardType.Exit -> if (!premium) {
                stateFlow.update {
                    if (data.selectedTemplate.generation != null) {
                        data.copyAsSuccess()
                    } else {
                        data.copyAsReady(selectedTemplate = data.selectedTemplate)
                    }
                }
            }

            DiscardType.Cancel -> {
                if (premium) {
                    // Only the job stored by onGenerate or onTryAgain is cancelled.
                    generationJob?.cancel()
                    stateFlow.update {
                        if (data.selectedTemplate.generation != null) {
                            data.copyAsSuccess()
                        } else {
                            data.copyAsReady(selectedTemplate = data.selectedTemplate)
                        }
                    }
                } else {
                    // The dialog was dismissed, so the interrupted generation state is shown again
                    stateFlow.update {
                        if (data.selectedTemplate.generation != null) {
                            data.copyAsLoading()
                        } else {
                            data.copyAsRegenerating()
                        }
                    }
                }
            }
        }
    }

    /**
     * onComplete is called only after the rating status has been saved.
     */
    private fun checkRateStatus(
        approved: Boolean,
        onComplete: () -> Unit,
    ): Job = viewModelScope.launch {
        saveRateStatus(approved)
        onComplete()
    }

    /**
     * In Headshot mode, a style that is missing from categoryMap is logged with an empty category
     * name.
     */
    private fun sendAnalyticsEvent(
        analytics: Analytics,
        template: Style,
        attempt: Int,
    ) {
        when (navArgs.generateType) {
            GenerateType.Headshot -> {
                val category = categoryMap[template]?.displayName() ?: ""
                analytics.log(
                    AnalyticsEvent.GenerateImage(category, template.name, attempt)
                )
            }

            GenerateType.Filter -> {
                analytics.log(
                    AnalyticsEvent.FilterGenerateImage(template.name, attempt)
                )
            }
        }
    }

    private fun selectItem(
        state: GenerateState.Content,
        pose: StyleWithGeneration,
    ) {
        if (pose.generation != null) {
            stateFlow.update {
                state.copyAsSuccess(
                    selectedTemplate = pose,
                )
            }
        } else {
            stateFlow.update {
                state.copyAsReady(
                    selectedTemplate = pose,
                )
            }
        }
    }

    /**
     * A Filter prompt is stamped with the mode id of the current state before generating, and
     * other prompt types are kept as they are.
     */
    private fun onGenerate(
        data: GenerateState.Content,
        item: StyleWithGeneration,
        mode: Modes,
        analytics: Analytics,
        premium: Boolean,
        onPreReqSuccess: (Boolean, Boolean) -> Unit,
        showRatingDialog: (Boolean) -> Unit,
    ) {
        val style = item.style
        val prompt = item.style.prompt
        val newState = data.copyAsLoading(
            selectedTemplate = item.copy(
                style = style.copy(
                    prompt = if (prompt is Prompt.Filter) prompt.copy(modeId = data.mode.id) else prompt,
                ),
            ),
            mode = mode,
        )
        stateFlow.update { newState }
        // The job is kept so the discard dialog can cancel it.
        generationJob = viewModelScope.launch {
            runGeneration(
                state = newState,
                analytics = analytics,
                premium = premium,
                onProgress = { onPreReqSuccess(it, adsConfigs.generateAd) },
                onSuccess = {
                    viewModelScope.launch {
                        // The rating dialog runs in its own coroutine, so the generation coroutine
                        // finishes without waiting for it.
                        showRatingDialog(showRateDialog(true))
                    }
                },
            )
        }
    }

    /**
     * Filter screens keep their style list and change only the mode. Other types switch to the
     * styles and selection of the chosen mode.
     */
    private fun selectFilterMode(
        data: GenerateState.Content,
        mode: Modes,
    ) {
        if (navArgs.generateType == GenerateType.Filter) {
            stateFlow.update {
                data.copyWith(mode = mode)
            }
        } else {
            stateFlow.update {
                val (styles, selected) = data.modeStyles.stylesForMode(mode.id)
                data.copyWith(
                    styles = styles,
                    mode = mode,
                    selectedTemplate = selected,
                )
            }
        }
    }

    /**
     * Changing the photo or gender restarts generation from Loading with the current template.
     */
    private fun onCategoryChanged(
        data: GenerateState.Content,
        selectedImagePath: String,
        selectedPose: Prompt.Headshot.Gender,
        analytics: Analytics,
        premium: Boolean,
    ) {
        val newState = data.copyAsLoading(
            imagePath = selectedImagePath,
            gender = selectedPose,
        )
        stateFlow.update { newState }
        viewModelScope.launch {
            runGeneration(
                state = newState,
                analytics = analytics,
                premium = premium,
                onProgress = {},
            )
        }
    }

    private fun onTryAgain(
        data: GenerateState.Content,
        entryPointAnalytics: Analytics,
        premium: Boolean,
    ) {
        if (data !is GenerateState.Error) return
        // With an existing generation the retry regenerates from that image. Without one it reruns
        // the first generation.
        generationJob = if (data.selectedTemplate.generation != null) {
            val newState = data.copyAsRegenerating()
            stateFlow.update { newState }
            viewModelScope.launch {
                runGeneration(
                    state = newState,
                    analytics = entryPointAnalytics,
                    premium = premium,
                )
            }
        } else {
            val newState = data.copyAsLoading(selectedTemplate = data.selectedTemplate)
            stateFlow.update { newState }
            viewModelScope.launch {
                runGeneration(
                    state = newState,
                    analytics = entryPointAnalytics,
                    premium = premium,
                )
            }
        }
    }

    /**
     * This runs on the IO dispatcher. adsConfigs is assigned before the state becomes Content, and
     * onAction ignores every action until then, so the ad actions never read it unset.
     */
    fun loadInitialData() {
        viewModelScope.launch(Dispatchers.IO) {
            val collection = createCollection()
            val customPrompts = getCustomPrompts().toImmutableList()
            val categories = getCategories(navArgs.generateType)
            adsConfigs = reshotAdsConfig()
            // Filter screens have no modes of their own and use an empty map. The other types turn
            // each category into a mode that maps to that category's styles.
            val modeStyles = if (navArgs.generateType == GenerateType.Filter) {
                persistentMapOf()
            } else {
                categories.associate { category ->
                    category.toMode() to category.toModeStyles().toStylesWithGeneration().toImmutableList()
                }.toImmutableMap()
            }
            val args = GenerateScreenDestination.argsFrom(savedStateHandle)
            stateFlow.update {
                val styles = if (args.generateType is GenerateType.Filter) {
                    categories.flatMap { it.allStyles() }.toStylesWithGeneration()
                } else {
                    // categoryMap is assigned only for non-Filter types. sendAnalyticsEvent reads
                    // it only in the Headshot branch.
                    categoryMap = categories.toStyleCategoryMap().toImmutableMap()
                    categories.flatMap { it.allStyles() }.toStylesWithGeneration()
                }
                val modes = if (args.generateType == GenerateType.Filter) {
                    getFilterModes()
                } else {
                    modeStyles.keys.toImmutableList()
                }
                val mode = if (args.generateType != GenerateType.Filter) {
                    // The mode comes from the navigation id and falls back to the first mode.
                    // modes must not be empty here, because first() throws on an empty list.
                    modes.firstOrNull { it.id == args.id } ?: modes.first()
                } else {
                    modes.first()
                }
                val selected = if (args.generateType == GenerateType.Filter) {
                    styles.firstOrNull {
                        it.style.id == GenerateScreenDestination.argsFrom(savedStateHandle).id
                    } ?: styles.first()
                } else {
                    // The selection is looked up in the mode map by the navigation id and a style
                    // id. The style id comes from the navigation selection, then the first style
                    // of the mode, then 0.
                    modeStyles.findStyle(
                        GenerateScreenDestination.argsFrom(savedStateHandle).id,
                        GenerateScreenDestination.argsFrom(savedStateHandle).selection.style?.id
                            ?: modeStyles[mode]?.first()?.style?.id ?: 0,
                    )
                }
                // No styles at all gives Empty instead of Ready.
                if (styles.isEmpty()) {
                    GenerateState.Empty
                } else {
                    val styleList = styles.toImmutableList()
                    val gender = GenerateScreenDestination.argsFrom(savedStateHandle).headshot.gender
                    GenerateState.Ready(
                        styleList,
                        GenerateScreenDestination.argsFrom(savedStateHandle).imagePath,
                        gender,
                        collection,
                        selected,
                        mode,
                        modeStyles,
                        modes.toImmutableList(),
                        args.generateType,
                        customPrompts,
                    )
                }
            }
        }
    }

    /**
     * Only Loading and Regenerating states can be run, and any other state throws. The caller sets
     * the state before launching, so the result is written over that same state.
     */
    private suspend fun runGeneration(
        state: GenerateState.Content,
        analytics: Analytics,
        premium: Boolean,
        onProgress: (Boolean) -> Unit = {},
        onSuccess: () -> Unit = {},
    ) {
        withContext<Unit>(Dispatchers.IO) {
            when (state) {
                is GenerateState.Loading -> {
                    // A first generation works from the image path chosen for the state.
                    val result = generateHeadshot(
                        state.selectedTemplate.style,
                        state.collection,
                        state.imagePath,
                        state.gender,
                        navArgs.generateType,
                        onProgress,
                    )
                    when (result) {
                        is Failure -> {
                            val message = when (val error = result.error) {
                                is GenerationError.Unexpected -> error.throwable.message ?: ""
                                GenerationError.LimitExceeded -> "Limit Exceed"
                            }
                            // generationCount is post-incremented, so the first logged result
                            // carries 0.
                            analytics.log(
                                AnalyticsEvent.GenerationResult(
                                    navArgs.generateType.toString(),
                                    generationCount++,
                                    navArgs.entryPoint,
                                    "Failure",
                                    message,
                                    if (premium) "Premium" else "Free",
                                    getGenerateCount(),
                                )
                            )
                            // The error state keeps the same template, so TryAgain can tell from
                            // its generation whether to regenerate or load again.
                            stateFlow.update { state.copyAsError(error = result.error) }
                        }

                        is Success -> {
                            // An attempt of 0 marks a first generation and 1 marks a regeneration.
                            sendAnalyticsEvent(analytics, state.selectedTemplate.style, 0)
                            analytics.log(
                                AnalyticsEvent.GenerationResult(
                                    navArgs.generateType.toString(),
                                    generationCount++,
                                    navArgs.entryPoint,
                                    "Successful",
                                    "",
                                    if (premium) "Premium" else "Free",
                                    getGenerateCount(),
                                )
                            )
                            stateFlow.update { state.copyAsSuccess() }
                            onSuccess()
                        }
                    }
                }

                is GenerateState.Regenerating -> {
                    // Regenerating uses the image of the previous generation as its input, so it
                    // requires selectedTemplate.generation to be set.
                    val result = generateHeadshot(
                        state.selectedTemplate.style,
                        state.collection,
                        state.selectedTemplate.generation!!.imagePath,
                        state.gender,
                        navArgs.generateType,
                        onProgress,
                    )
                    when (result) {
                        is Failure -> stateFlow.update { state.copyAsError(error = result.error) }
                        is Success -> {
                            sendAnalyticsEvent(analytics, state.selectedTemplate.style, 1)
                            stateFlow.update { state.copyAsSuccess() }
                        }
                    }
                }

                else -> throw Exception("Illegal State Exception")
            }
        }
    }

    /**
     * A new image is detected only by the collection growing past the size it had in this state,
     * and the last image is taken as the newest. For example, with 3 images in the state and 4 in
     * the live snapshot, image 4 replaces its style's entry and becomes the selection.
     */
    private fun updateStyles(
        state: GenerateState.Content,
        collection: Collection2,
    ): Triple<Collection2, ImmutableList<StyleWithGeneration>, StyleWithGeneration> {
        // A newly generated image replaces the entry of the style it belongs to
        if (collection.images.size > state.collection.images.size) {
            val image = collection.images.last()
            val index = state.styles.indexOfFirst { it.style.id == image.style.id }
            val styles = state.styles.toMutableList()
            styles[index] = StyleWithGeneration(image.style, image)
            return Triple(collection, styles.toImmutableList(), styles[index])
        }
        // When the collection has not grown, the styles and selection of the state are kept as
        // they are.
        return Triple(collection, state.styles, state.selectedTemplate)
    }

    /**
     * Same growth check as updateStyles, but only the list of the current mode is changed. The
     * entry at the selected style's position gets the new image.
     */
    private fun updateModeStyles(
        state: GenerateState.Content,
        collection: Collection2,
    ): Triple<Collection2, ImmutableMap<Modes, ImmutableList<StyleWithGeneration>>, StyleWithGeneration> {
        return if (collection.images.size > state.collection.images.size) {
            val image = collection.images.last()
            val mode = state.modeStyles.keys.first { it.id == state.mode.id }
            val selected = state.modeStyles[mode]?.first { it.style.id == image.style.id }
                ?: state.selectedTemplate
            val index = state.modeStyles[mode]?.indexOf(selected) ?: 0
            val modeStyles = state.modeStyles.toMutableMap()
            modeStyles[mode] = state.modeStyles[mode]?.toMutableList()?.apply {
                set(index, StyleWithGeneration(selected.style, image))
            }?.toImmutableList() ?: persistentListOf()
            val updated = modeStyles.toImmutableMap()
            Triple(collection, updated, modeStyles[mode]?.get(index) ?: state.selectedTemplate)
        } else {
            Triple(collection, state.modeStyles, state.selectedTemplate)
        }
    }

    /**
     * Every new value of stateFlow cancels the previous inner flow and starts a new one, so only
     * the latest Content state is joined with its live collection. Initialization and Empty pass
     * through unchanged.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun Flow<GenerateState>.runGenerationFlow(): Flow<GenerateState> =
        transformLatest { itemState ->
            val flow: Flow<GenerateState> = when (itemState) {
                is GenerateState.Initialization, GenerateState.Empty -> flowOf(itemState)
                is GenerateState.Content -> if (navArgs.generateType == GenerateType.Filter) {
                    // combine emits again whenever stateFlow changes or the collection produces a
                    // new snapshot, so selection changes and newly arrived images both show up in
                    // the emitted state.
                    combine(
                        stateFlow,
                        getLiveCollection(itemState.collection).map { updateStyles(itemState, it) },
                    ) { current, triple ->
                        val content = current as GenerateState.Content
                        val collection = triple.first
                        content.copyWith(
                            styles = triple.second,
                            collection = collection,
                            selectedTemplate = triple.third,
                        )
                    }
                } else {
                    // In mode-based types, the visible styles are rebuilt from the updated mode
                    // map for the current mode, so a new image also appears in the list for that
                    // mode.
                    combine(
                        stateFlow,
                        getLiveCollection(itemState.collection).map { updateModeStyles(itemState, it) },
                    ) { current, triple ->
                        val content = current as GenerateState.Content
                        val collection = triple.first
                        val modeStyles = triple.second
                        val selected = triple.third
                        content.copyWith(
                            styles = triple.second.stylesForMode(content.mode.id).first,
                            collection = collection,
                            selectedTemplate = selected,
                            modeStyles = modeStyles,
                        )
                    }
                }
            }
            emitAll(flow)
        }
}
