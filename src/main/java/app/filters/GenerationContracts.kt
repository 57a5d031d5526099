package app.filters

import app.entities.Category
import app.entities.Collection2
import app.entities.Prompt
import app.entities.Style
import errors.mapping.GenerationState
import generate.models.CustomPrompts
import generate.models.GenerateType
import generate.models.Modes
import outcome.Outcome

/** True while the user still has a free (ad-less) generation of the type. */
typealias AdsStatus = Boolean

/** When the ad of a free generation is shown. */
enum class GenerationPhase { BEFORE_GENERATION, AFTER_GENERATION }

/** Decides when the ad of a free generation is shown. */
interface AdsStrategy {
    suspend operator fun invoke(): GenerationPhase
}

/** One generation: limit check, ad phase, the server's image added to the collection, counters. */
interface HeadshotFlow {
    suspend operator fun invoke(
        style: Style,
        collection: Collection2?,
        text: String?,
        gender: Prompt.Args.Gender,
        generateType: GenerateType,
        analyticsEvent: (AdsStatus) -> Unit,
    ): Outcome<Unit, GenerationState>
}

/** Filter modes. */
interface ModesSource {
    suspend fun loadModes(): List<Modes>

    suspend operator fun invoke(): List<Modes> = loadModes()
}

/** Suggestions for the custom prompt. */
interface PromptsSource {
    suspend operator fun invoke(): List<CustomPrompts>
}

/** Template categories of a generation type. */
interface FilterItemProvider {
    suspend fun loadFilterItems(type: GenerateType): List<Category>

    suspend operator fun invoke(type: GenerateType): List<Category> = loadFilterItems(type)
}
