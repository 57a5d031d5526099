/*
 * Keeps the home screen's state in one MutableStateFlow that starts as Loading and is exposed as a
 * read-only StateFlow. Construction sends Load, which fetches carousel, categories, bottom bar
 * items, albums and AI enhancements and replaces the state with Idle. Generate, Reset and
 * LoadAlbums act only once the state is Content, moving between GenerateDialog and Idle through
 * the HomeState extensions. Validate reports through the action's callback and leaves the state
 * unchanged.
 */
package home

import androidx.lifecycle.viewModelScope
import app.content.GetBottomBarItems
import app.content.GetCarouselData
import app.content.GetHomeCategories
import app.detection.toDetectionList
import app.home.parts.EnhancementEntry
import app.base.BaseViewModel
import com.vyroai.gallery.domain.usecases.GetAlbums
import com.vyroai.gallery.entities.Media
import enhancement.AiEnhancementsQuery
import generate.models.GenerateType
import generation.FreeGenerationValidator
import home.models.HomeAction
import home.models.filterWithDataset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import validation.Validator

/**
 * ViewModel responsible for managing the state and actions of the home screen.
 */
class HomeViewModel(
    private val validate: Validator,
    private val getCarouselData: GetCarouselData,
    private val getHomeCategories: GetHomeCategories,
    private val getBottomBarItems: GetBottomBarItems,
    private val validateFreeGeneration: FreeGenerationValidator,
    private val getAlbums: GetAlbums,
    private val getAiEnhancements: AiEnhancementsQuery
) : BaseViewModel<HomeState, HomeAction>() {

    /**
     * Every action writes here; the UI reads it only through state.
     */
    private val uiState = MutableStateFlow<HomeState>(HomeState.Loading)

    override val state: StateFlow<HomeState> = uiState.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = uiState.value
    )

    init {
        handleAction(HomeAction.Load)
    }

    /** Handles screen actions: loading, validation, generation, reset and album reload. */
    override fun handleAction(action: HomeAction) {
        when (action) {
            is HomeAction.Load -> {
                viewModelScope.launch(Dispatchers.Default) {
                    // Each query result becomes a detection list, the lists are joined, and each
                    // detection is wrapped in an EnhancementEntry, so results holding 2 and 3
                    // detections give 5 entries.
                    val detectEnhancements =
                        getAiEnhancements().map { it.toDetectionList() }.flatten().map { EnhancementEntry(it) }
                    uiState.update {
                        // createLoadedState ignores its receiver, so Loading or any content state
                        // becomes Idle.
                        it.createLoadedState(
                            carouselData = getCarouselData.invoke(),
                            homeCategories = getHomeCategories.invoke().filterWithDataset(),
                            bottomBarItems = getBottomBarItems.invoke(),
                            media = loadAlbums(),
                            enhancements = detectEnhancements
                        )
                    }
                }
            }
            is HomeAction.Validate -> {
                viewModelScope.launch(Dispatchers.IO) {
                    action.callback.invoke(validate())
                }
            }
            is HomeAction.Generate -> {
                viewModelScope.launch {
                    // During Loading the action is dropped, since there is no data to carry into
                    // the dialog.
                    val currentState = uiState.value as? HomeState.Content ?: return@launch
                    uiState.update {
                        currentState.copyWithImagePath(
                            imagePath = action.path,
                            isFreeGeneration = validateFreeGeneration.invoke(GenerateType.AiEnhance)
                        )
                    }
                }
            }
            HomeAction.Reset -> {
                // Reset runs on the calling thread with no coroutine and does nothing before
                // content exists.
                val currentState = uiState.value as? HomeState.Content ?: return
                uiState.update { currentState.toLoadedState() }
            }
            HomeAction.LoadAlbums -> {
                viewModelScope.launch {
                    // Albums are not reloaded before the first load finishes, because Load fetches
                    // them itself.
                    if (uiState.value !is HomeState.Content) return@launch
                    val media = loadAlbums()
                    // Only the media is replaced. Because toLoadedState returns Idle,
                    // reloading albums also leaves generation mode.
                    uiState.update { (it as? HomeState.Content)?.toLoadedState(media = media) ?: it }
                }
            }
        }
    }

    /** Loads up to 50 media items from the first album (if available). */
    private suspend fun loadAlbums(): List<Media> {
        // Only the first album is read; with no albums the result is an empty list.
        val result = getAlbums().firstOrNull()
        // An album holding 120 items yields its first 50; a null media list yields an empty list.
        return result?.media?.take(50).orEmpty()
    }
}
