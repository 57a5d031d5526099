/*
 * Runs the generate screen. A private MutableStateFlow is the single writable GenerationState:
 * loadInitialData fills it, and onAction changes it in response to DialogActions. It is exposed as
 * state through runGenerationFlow, which merges updates from the live collection into the
 * templates. Generation goes through HeadshotFlow in a coroutine that is kept in generationJob so
 * a Processing discard can cancel it; the result becomes Success or Error and is logged to
 * analytics. Actions do nothing until the loaded state is GenerationData.
 */
package app.generate

import analytics.Analytics
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.ads.AdsConfig
import app.ads.AdsConfigs
import app.analytics5.AnalyticsEvent
import app.base.BaseViewModel
import app.collection.CollectionCreator
import app.collection.LiveCollectionSource
import app.destinations.GenerateScreenDestination
import app.detection.toDetectionList
import app.entities.Category
import app.entities.Collection2
import app.entities.Prompt
import app.entities.Style
import app.filters.FilterItemProvider
import app.filters.HeadshotFlow
import app.filters.ModesSource
import app.filters.PromptsSource
import app.rating.RateStatusDismisser
import app.rating.RatingPolicyChecker
import outcome.Failure
import outcome.Success
import app.settings.launch.GenerationCounter
import app.validation.Validator
import errors.mapping.GenerationState as GenerationError
import generate.GenerationState
import generate.models.DialogAction
import generate.models.DiscardType
import generate.models.GenerateType
import generate.models.Modes
import generate.models.StyleWithGeneration
import generate.models.toModes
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

/**
 * Each dependency is called directly as a function, for example validate() or
 * showRateDialog(true). The screen is reached only through the callbacks carried inside each
 * DialogAction.
 */
class GenerateViewModel(
    private val getCategories: FilterItemProvider,
    private val createCollection: CollectionCreator,
    private val getLiveCollection: LiveCollectionSource,
    private val savedStateHandle: SavedStateHandle,
    private val generateHeadshot: HeadshotFlow,
    private val showRateDialog: RatingPolicyChecker,
    private val saveRateStatus: RateStatusDismisser,
    private val validate: Validator,
    private val getFilterModes: ModesSource,
    private val reshotAdsConfig: AdsConfig,
    private val getGenerateCount: GenerationCounter,
    private val getCustomPrompts: PromptsSource,
) : BaseViewModel<GenerationState, DialogAction>() {

    /**
     * Every handler writes to this flow and none writes to state. It starts at Initialization and
     * becomes Empty or Editing when loadInitialData finishes.
     */
    private val stateFlow = MutableStateFlow<GenerationState>(
        GenerationState.Initialization
    )

    /**
     * A derived view of stateFlow. The initial value is stateFlow.value at construction, which is
     * Initialization. WhileSubscribed stops the live-collection merge when there are no
     * collectors, and restarts it when a collector arrives.
     */
    override val state: StateFlow<GenerationState> = stateFlow
        .runGenerationFlow()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), stateFlow.value)

    /**
     * Read once at construction. loadInitialData reads the arguments from savedStateHandle again
     * on its own.
     */
    private val navArgs = GenerateScreenDestination.argsFrom(savedStateHandle)

    init {
        // Only launches a coroutine, so construction does not wait. The screen stays at
        // Initialization until the update at the end of that coroutine.
        loadInitialData()
    }

    /**
     * Assigned only on the non-Filter path of loadInitialData. It is read only in the Headshot
     * branch of sendAnalyticsEvent.
     */
    private lateinit var categoryMap: ImmutableMap<Style, Category>
    /**
     * Assigned in loadInitialData before the stateFlow update that first produces GenerationData.
     * onAction returns early for any other state, so the ad actions and onGenerate's progress
     * callback read this field only after it is set.
     */
    private lateinit var adsConfigs: AdsConfigs
    /**
     * Holds the most recent generation coroutine. Each start overwrites it, and only an accepted
     * Processing discard cancels it.
     */
    private var generationJob: Job? = null
    /**
     * Sequence number sent in ImageGenerated events. It is post-incremented, so the first logged
     * event carries 0 and the next carries 1. It advances on success and failure of a Generating
     * run, never on Regenerating.
     */
    private var generationCount = 0

    override fun onAction(action: DialogAction) {
        // Reads the derived state, so the copies made below include templates patched from the
        // live collection. Actions sent during Initialization, InitializationError or Empty are
        // dropped.
        val data = state.value as? GenerationState.GenerationData ?: return
        when (action) {
            is DialogAction.SelectCategory -> selectFilterMode(data, action.mode)
            is DialogAction.OpenIap -> viewModelScope.launch {
                // The validation result reaches the action's callback from inside a viewModelScope
                // coroutine, not synchronously.
                action.validate(validate())
            }

            is DialogAction.ShowRatingDialog -> viewModelScope.launch {
                // Passes false here. onGenerate's success path asks the same checker with true.
                action.showDialog(showRateDialog(false))
            }

            is DialogAction.ShowAdOnSave -> action.show(adsConfigs.saveAd)
            is DialogAction.ShowAdOnDiscard -> action.show(adsConfigs.discardAd)
            is DialogAction.TryAgain -> onTryAgain(
                data,
                action.analytics,
                action.premium,
            )

            is DialogAction.CancelDialog -> resetState(data)

            is DialogAction.ShowDiscardDialog -> stateFlow.update {
                // Stores which discard dialog is open as the state's discardType, with the state
                // copied as idle.
                data.copyAsIdle(discardType = action.type)
            }

            is DialogAction.SubmitRating -> checkRateStatus(
                action.isRated,
                action.dismissDialog,
            )

            is DialogAction.DismissDiscardDialog -> handleDialogResult(
                data = data,
                type = action.type,
                accept = action.accept,
            )

            is DialogAction.UpdateImageAndGender -> onImageAndGenderChanged(
                data = data,
                selectedImagePath = action.path,
                gender = action.gender,
                analytics = action.analytics,
                premium = action.premium,
            )

            is DialogAction.SelectTemplateAndGenerate -> onGenerate(
                data = data,
                item = action.selectedTemplate,
                mode = action.mode,
                analytics = action.analytics,
                premium = action.premium,
                onPreReqSuccess = action.onPreReqSuccess,
                showRatingDialog = action.showRatingDialog,
            )

            is DialogAction.SelectTemplate -> selectItem(data, action.template)
        }
    }

    /**
     * Acts only on Error. The user returns to Success when the selected template already has a
     * generated image, otherwise to Ready with the same template.
     */
    private fun resetState(data: GenerationState.GenerationData) {
        if (data !is GenerationState.Error) return
        stateFlow.update {
            if (data.selectedTemplate.generatedImage != null) {
                data.copyAsSuccess()
            } else {
                data.copyAsReady(
                    selectedTemplate = data.selectedTemplate,
                )
            }
        }
    }

    /**
     * Applies the user's answer to a discard dialog. Only the Changes and Processing types are
     * handled.
     */
    private fun handleDialogResult(
        data: GenerationState.GenerationData,
        type: DiscardType,
        accept: Boolean,
    ) {
        // An accepted Exit changes nothing here. A declined Exit leaves the in-progress state the
        // same way resetState does.
        when (type) {
            is DiscardType.Changes -> if (!accept) {
                // A declined Changes discard makes the same Success-or-Ready choice as resetState,
                // without requiring an Error state.
                stateFlow.update {
                    if (data.selectedTemplate.generatedImage != null) {
                        data.copyAsSuccess()
                    } else {
                        data.copyAsReady(selectedTemplate = data.selectedTemplate)
                    }
                }
            }

            // An accepted Processing discard stops the work and falls back to the last stable
            // state. A declined one restores the loading or regenerating state.
            DiscardType.Processing -> {
                if (accept) {
                    // Only the job stored by onGenerate, onTryAgain or onImageAndGenderChanged is
                    // cancelled.
                    generationJob?.cancel()
                    // The fallback happens after cancel, so a cancelled runGeneration cannot
                    // produce a result state for this run.
                    stateFlow.update {
                        if (data.selectedTemplate.generatedImage != null) {
                            data.copyAsSuccess()
                        } else {
                            data.copyAsReady(selectedTemplate = data.selectedTemplate)
                        }
                    }
                } else {
                    // The dialog was dismissed, so the interrupted generation state is shown again
                    stateFlow.update {
                        if (data.selectedTemplate.generatedImage != null) {
                            data.copyAsRegenerating()
                        } else {
                            data.copyAsLoading()
                        }
                    }
                }
            }
        }
    }

    /**
     * onComplete runs only after saveRateStatus returns, inside viewModelScope. onAction ignores
     * the returned Job.
     */
    private fun checkRateStatus(
        approved: Boolean,
        onComplete: () -> Unit,
    ): Job = viewModelScope.launch {
        saveRateStatus(approved)
        onComplete()
    }

    /**
     * attempt is 0 when called from the Generating branch of runGeneration and 1 from the
     * Regenerating branch. Generate types other than Headshot and Filter log nothing.
     */
    private fun sendAnalyticsEvent(
        analytics: Analytics,
        template: Style,
        attempt: Int,
    ) {
        when (navArgs.generateType) {
            GenerateType.Headshot -> {
                // A template missing from categoryMap, or mapped to a category that is not
                // Collection, is logged with an empty category title.
                val category = (categoryMap[template] as? Category.Collection)?.title ?: ""
                analytics.log(
                    AnalyticsEvent.HeadshotGenerateImage(category, template.title, attempt)
                )
            }

            GenerateType.Filter -> {
                analytics.log(
                    AnalyticsEvent.FilterGenerateImage(template.title, attempt)
                )
            }

            else -> {}
        }
    }

    /**
     * Selecting a template that already has a generated image shows it as Success. Otherwise it
     * becomes Ready for generation.
     */
    private fun selectItem(
        state: GenerationState.GenerationData,
        template: StyleWithGeneration,
    ) {
        if (template.generatedImage != null) {
            stateFlow.update {
                state.copyAsSuccess(
                    selectedTemplate = template,
                )
            }
        } else {
            stateFlow.update {
                state.copyAsReady(
                    selectedTemplate = template,
                )
            }
        }
    }

    /**
     * Moves to loading with the chosen template and mode, then starts generation. onPreReqSuccess
     * gets each progress flag together with the generateAd setting, and showRatingDialog runs
     * after a success.
     */
    private fun onGenerate(
        data: GenerationState.GenerationData,
        item: StyleWithGeneration,
        mode: Modes,
        analytics: Analytics,
        premium: Boolean,
        onPreReqSuccess: (Boolean, Boolean) -> Unit,
        showRatingDialog: (Boolean) -> Unit,
    ) {
        val style = item.style
        val prompt = item.style.prompt
        // Only a Prompt.Filter prompt is rewritten, with its mode set from the id of the state's
        // current selected mode. Any other prompt is kept as is.
        val newState = data.copyAsLoading(
            selectedTemplate = item.copy(
                style = style.copy(
                    prompt = if (prompt is Prompt.Filter) prompt.copy(mode = data.selectedMode.id) else prompt,
                ),
            ),
            selectedMode = mode,
        )
        // Published before the launch so the loading state shows at once. runGeneration takes
        // newState as its argument, so it does not depend on reading the flow back.
        stateFlow.update { newState }
        // Kept so an accepted Processing discard can cancel this run.
        generationJob = viewModelScope.launch {
            runGeneration(
                state = newState,
                analytics = analytics,
                premium = premium,
                onProgress = { onPreReqSuccess(it, adsConfigs.generateAd) },
                onSuccess = {
                    viewModelScope.launch {
                        // Launched as a separate viewModelScope coroutine, not as a child of
                        // generationJob, so the rating check is not cancelled along with that job.
                        showRatingDialog(showRateDialog(true))
                    }
                },
            )
        }
    }

    /**
     * For Filter only the mode changes. For other types the template list is swapped for the
     * mode's list from categoriesMap.
     */
    private fun selectFilterMode(
        data: GenerationState.GenerationData,
        mode: Modes,
    ) {
        if (navArgs.generateType == GenerateType.Filter) {
            stateFlow.update {
                data.applyChanges(selectedMode = mode)
            }
        } else {
            stateFlow.update {
                // The first value of the pair is the style list for mode.id. A null second value
                // keeps the previously selected template.
                val (styles, selected) = findPairById(data.categoriesMap, mode.id)
                data.applyChanges(
                    templates = styles,
                    selectedMode = mode,
                    selectedTemplate = selected ?: data.selectedTemplate,
                )
            }
        }
    }

    /**
     * Changing the photo or gender starts a fresh generation straight away. It passes no progress
     * or success callbacks, so no ad flag or rating check is involved.
     */
    private fun onImageAndGenderChanged(
        data: GenerationState.GenerationData,
        selectedImagePath: String,
        gender: Prompt.Args.Gender,
        analytics: Analytics,
        premium: Boolean,
    ) {
        val newState = data.copyAsLoading(
            selectedImagePath = selectedImagePath,
            gender = gender,
        )
        stateFlow.update { newState }
        generationJob = viewModelScope.launch {
            runGeneration(
                state = newState,
                analytics = analytics,
                premium = premium,
                onProgress = {},
            )
        }
    }

    /**
     * Retries only from Error. With an earlier generated image it regenerates from that image,
     * otherwise it generates again from the selected photo.
     */
    private fun onTryAgain(
        data: GenerationState.GenerationData,
        entryPointAnalytics: Analytics,
        premium: Boolean,
    ) {
        if (data !is GenerationState.Error) return
        // Both branches store the launched coroutine as the cancellable generation job.
        generationJob = if (data.selectedTemplate.generatedImage != null) {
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
            val newState = data.copyAsLoading()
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
     * Runs on Dispatchers.IO. The collection, custom prompts, categories and ad configs are
     * fetched one after another before a single state update.
     */
    fun loadInitialData() {
        viewModelScope.launch(Dispatchers.IO) {
            val collection = createCollection()
            val customPrompts = getCustomPrompts().toImmutableList()
            val categories = getCategories(navArgs.generateType)
            adsConfigs = reshotAdsConfig()
            // Filter has no modes-to-styles map. For other types each category becomes a Modes key
            // whose value is that category's styles.
            val modeStyles = if (navArgs.generateType == GenerateType.Filter) {
                persistentMapOf()
            } else {
                categories.associate { category ->
                    category.toModes() to category.toDetectionList().toStylesWithGeneration().toImmutableList()
                }.toImmutableMap()
            }
            val args = GenerateScreenDestination.argsFrom(savedStateHandle)
            stateFlow.update {
                val styles = if (args.generateType is GenerateType.Filter) {
                    categories.flatMap { it.toDetectionList() }.toStylesWithGeneration()
                } else {
                    // categoryMap is built inside the update lambda, so it is assigned only when
                    // the generate type is not Filter.
                    categoryMap = buildItemMap(categories).toImmutableMap()
                    categories.flatMap { it.toDetectionList() }.toStylesWithGeneration()
                }
                // Filter modes come from ModesSource. For other types the modes are the keys of
                // modeStyles, in the order they were built.
                val modes = if (args.generateType == GenerateType.Filter) {
                    getFilterModes()
                } else {
                    modeStyles.keys.toImmutableList()
                }
                // No styles or no modes give Empty instead of Ready.
                if (styles.isEmpty() || modes.isEmpty()) return@update GenerationState.Empty
                // For non-Filter, a categoryId argument that matches a mode id selects that mode.
                // With categoryId 7 and mode ids 3 and 7, mode 7 is chosen; with no match the
                // first mode is used.
                val mode = if (args.generateType != GenerateType.Filter) {
                    modes.firstOrNull { it.id == args.categoryId } ?: modes.first()
                } else {
                    modes.first()
                }
                // For Filter, the categoryId argument is compared against style ids, with the
                // first style as the fallback.
                val selected = if (args.generateType == GenerateType.Filter) {
                    styles.firstOrNull {
                        it.style.id == GenerateScreenDestination.argsFrom(savedStateHandle).categoryId
                    } ?: styles.first()
                } else {
                    // The style id comes from the navigation style argument, then from the first
                    // style of the chosen mode, then 0. If no template matches, the first
                    // flattened style is used.
                    findTemplateByIds(
                        modeStyles,
                        mode.id,
                        GenerateScreenDestination.argsFrom(savedStateHandle).style.style?.id
                            ?: modeStyles[mode]?.firstOrNull()?.style?.id ?: 0,
                    ) ?: styles.first()
                }
                val styleList = styles.toImmutableList()
                val gender = GenerateScreenDestination.argsFrom(savedStateHandle).genderNavArgs.gender
                // Positional arguments. Their order must match the Editing constructor.
                GenerationState.Editing(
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

    /**
     * Runs one generation on Dispatchers.IO for a Generating or Regenerating state. It writes
     * Error or Success to stateFlow from the state it was given.
     */
    private suspend fun runGeneration(
        state: GenerationState.GenerationData,
        analytics: Analytics,
        premium: Boolean,
        onProgress: (Boolean) -> Unit = {},
        onSuccess: () -> Unit = {},
    ) {
        withContext<Unit>(Dispatchers.IO) {
            // Any other state reaching this point throws.
            when (state) {
                is GenerationState.Generating -> {
                    // A first generation uses the user's selected photo path as input.
                    val result = generateHeadshot(
                        state.selectedTemplate.style,
                        state.collection,
                        state.selectedImagePath,
                        state.gender,
                        navArgs.generateType,
                        onProgress,
                    )
                    when (result) {
                        is Failure -> {
                            // The analytics message is the wrapped error's message, or empty when
                            // it has none. A limit error is given a fixed text.
                            val message = when (val error = result.error) {
                                is GenerationError.GenerationError -> error.err.message ?: ""
                                GenerationError.LimitExceeded -> "Limit Exceed"
                            }
                            // The ImageGenerated event includes free or premium status and the
                            // count from GenerationCounter.
                            analytics.log(
                                AnalyticsEvent.ImageGenerated(
                                    navArgs.generateType.toString(),
                                    generationCount++,
                                    navArgs.sourceTrigger,
                                    "Failure",
                                    message,
                                    if (premium) "Premium" else "Free",
                                    getGenerateCount(),
                                )
                            )
                            // The error is stored on the state so TryAgain and CancelDialog can
                            // act on it.
                            stateFlow.update { state.copyAsError(error = result.error) }
                        }

                        is Success -> {
                            sendAnalyticsEvent(analytics, state.selectedTemplate.style, 0)
                            analytics.log(
                                AnalyticsEvent.ImageGenerated(
                                    navArgs.generateType.toString(),
                                    generationCount++,
                                    navArgs.sourceTrigger,
                                    "Successful",
                                    "",
                                    if (premium) "Premium" else "Free",
                                    getGenerateCount(),
                                )
                            )
                            // The success state is published before onSuccess, so the rating check
                            // runs with the generated image already shown.
                            stateFlow.update { state.copyAsSuccess() }
                            onSuccess()
                        }
                    }
                }

                is GenerationState.Regenerating -> {
                    // Regeneration feeds the base of the existing generated image back in.
                    // onTryAgain creates Regenerating only when that image is present.
                    val result = generateHeadshot(
                        state.selectedTemplate.style,
                        state.collection,
                        state.selectedTemplate.generatedImage!!.base,
                        state.gender,
                        navArgs.generateType,
                        onProgress,
                    )
                    // This path logs only the Regenerating style event with attempt 1, never
                    // ImageGenerated.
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
     * Used for Filter. If the live collection has grown, for example from 3 images in the snapshot
     * to 4, the last image is taken as the new result. The template with the same style id is
     * replaced and becomes the selection.
     */
    private fun updateStyles(
        state: GenerationState.GenerationData,
        collection: Collection2,
    ): Triple<Collection2, ImmutableList<StyleWithGeneration>, StyleWithGeneration> {
        // A newly generated image replaces the entry of the style it belongs to
        if (collection.images.size > state.collection.images.size) {
            val image = collection.images.last()
            val index = state.templates.indexOfFirst { it.style.id == image.style.id }
            val styles = state.templates.toMutableList()
            styles[index] = StyleWithGeneration(image.style, image)
            return Triple(collection, styles.toImmutableList(), styles[index])
        }
        // No growth keeps the snapshot's templates and selection.
        return Triple(collection, state.templates, state.selectedTemplate)
    }

    /**
     * The non-Filter counterpart of updateStyles. A new last image replaces the matching style
     * inside the selected mode's list in categoriesMap.
     */
    private fun updateModeStyles(
        state: GenerationState.GenerationData,
        collection: Collection2,
    ): Triple<Collection2, Map<Modes, List<StyleWithGeneration>>, StyleWithGeneration> {
        return if (collection.images.size > state.collection.images.size) {
            val image = collection.images.last()
            // The mode key is found by id; first throws if no key matches.
            val mode = state.categoriesMap.keys.first { it.id == state.selectedMode.id }
            // When the new image's style is not in the mode's list, the current selection is used
            // as the entry to replace.
            val selected = state.categoriesMap[mode]?.firstOrNull { it.style.id == image.style.id }
                ?: state.selectedTemplate
            val index = state.categoriesMap[mode]?.indexOf(selected) ?: 0
            val modeStyles = state.categoriesMap.toMutableMap()
            modeStyles[mode] = state.categoriesMap[mode]?.toMutableList()?.apply {
                set(index, StyleWithGeneration(selected.style, image))
            }?.toImmutableList() ?: persistentListOf()
            val updated = modeStyles.toImmutableMap()
            Triple(collection, updated, modeStyles[mode]?.get(index) ?: state.selectedTemplate)
        } else {
            Triple(collection, state.categoriesMap, state.selectedTemplate)
        }
    }

    /**
     * transformLatest restarts on every stateFlow emission and cancels the previous
     * live-collection merge. Each merge therefore compares against the latest state's collection.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun Flow<GenerationState>.runGenerationFlow(): Flow<GenerationState> =
        transformLatest { itemState ->
            val flow: Flow<GenerationState> = when (itemState) {
                is GenerationState.Initialization, GenerationState.InitializationError, GenerationState.Empty -> flowOf(itemState)
                is GenerationState.GenerationData -> if (navArgs.generateType == GenerateType.Filter) {
                    // Filter states take patched templates, the collection and the selection from
                    // updateStyles, combined with the current stateFlow value.
                    combine(
                        stateFlow,
                        getLiveCollection(itemState.collection).map { updateStyles(itemState, it) },
                    ) { current, triple ->
                        val content = current as GenerationState.GenerationData
                        val collection = triple.first
                        content.applyChanges(
                            templates = triple.second,
                            collection = collection,
                            selectedTemplate = triple.third,
                        )
                    }
                } else {
                    // Non-Filter states also replace categoriesMap. Templates are recomputed from
                    // the updated map for the current selected mode.
                    combine(
                        stateFlow,
                        getLiveCollection(itemState.collection).map { updateModeStyles(itemState, it) },
                    ) { current, triple ->
                        val content = current as GenerationState.GenerationData
                        val collection = triple.first
                        val modeStyles = triple.second
                        val selected = triple.third
                        content.applyChanges(
                            templates = findPairById(triple.second, content.selectedMode.id).first,
                            collection = collection,
                            selectedTemplate = selected,
                            categoriesMap = modeStyles,
                        )
                    }
                }
            }
            // Forwards the chosen flow until the next state emission replaces it.
            emitAll(flow)
        }
}
