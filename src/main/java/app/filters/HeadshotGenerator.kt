/*
 * Runs one headshot or character generation: it checks the generation limit, resolves the style's
 * prompt with its arguments, and asks the image generator for an image of the type-derived result
 * kind. The ads status is reported through analyticsEvent either before generation or only after a
 * successful one, depending on the phase adsStrategy returns. On success it calls incLimit with
 * the type's count key and then its free-generation event. A refused limit returns LimitExceeded,
 * and a generator failure returns GenerationError.
 */
package app.filters

import app.effects.ResolvablePrompt
import app.effects.ResolvableStyle
import app.entities.Collection2
import app.entities.Prompt
import app.entities.Style
import app.generation.CanGenerate
import app.generation.IncrementGenerationsCount
import errors.mapping.GenerationState
import generate.models.GenerateType
import generate.models.getFreeGenerationEvent
import generate.models.getGenerateCountKey
import imaging.ImageGenerator
import outcome.Failure
import outcome.Outcome
import outcome.Success
import outcome.onFailure
import outcome.onSuccess
import outcome.valueOrNull
import generation.FreeGenerationValidator

class HeadshotGenerator(
    private val generateHeadshot: ImageGenerator,
    private val incLimit: IncrementGenerationsCount,
    private val validateLimit: CanGenerate,
    private val adsStrategy: AdsStrategy,
    private val validateFreeGeneration: FreeGenerationValidator
) : HeadshotFlow {

    override suspend operator fun invoke(
        style: Style,
        collection: Collection2?,
        text: String?,
        gender: Prompt.Args.Gender,
        generateType: GenerateType,
        analyticsEvent: (AdsStatus) -> Unit
    ): Outcome<Unit, GenerationState> {
        // A limit check without a value lets the generation go on, skipping the ads step before it
        val withinLimit = validateLimit(generateType).valueOrNull()
        // A false result stops here, before any ads report or generation call.
        if (withinLimit != null) {
            if (!withinLimit) return Failure(GenerationState.LimitExceeded)
            // adsStrategy is queried here and again after success, so each run reads the phase
            // separately.
            if (adsStrategy() == GenerationPhase.BEFORE_GENERATION) {
                analyticsEvent(validateFreeGeneration(generateType))
            }
        }

        val prompt = style.prompt

        // Only Prompt.Gender gets the caller's gender. Because the when has no else branch, any
        // new Prompt kind needs a branch here for it to compile.
        val resolvablePrompt = when (prompt) {
            is Prompt.Gender -> ResolvablePrompt(prompt, gender)
            is Prompt.Single -> ResolvablePrompt(prompt, Prompt.Args.None)
            is Prompt.Filter -> ResolvablePrompt(prompt, Prompt.Args.None)
            is Prompt.Enhancement -> ResolvablePrompt(prompt, Prompt.Args.None)
            is Prompt.AiEffects -> ResolvablePrompt(prompt, Prompt.Args.None)
        }

        val resolvableStyle = ResolvableStyle(
            style = style,
            resolver = resolvablePrompt.resolver,
            args = resolvablePrompt.args
        )

        // AiCharacter and AiPhotos request CHARACTER results; all other types request HEADSHOT.
        generateHeadshot.generateImage(
            collection = collection,
            text = text,
            style = resolvableStyle,
            resultType = resolveHeadshotType(generateType)
        )
            .onSuccess {
                // In the after phase, the ads status is reported only when generation succeeds.
                if (adsStrategy() == GenerationPhase.AFTER_GENERATION) {
                    analyticsEvent(validateFreeGeneration(generateType))
                }
                // Both calls happen only on success, so a failed generation changes neither value.
                incLimit(generateType.getGenerateCountKey())
                incLimit(generateType.getFreeGenerationEvent())

            }
            .onFailure {
                // This return leaves invoke itself, so Success is never reached after a failure.
                return Failure(
                    GenerationState.GenerationError(
                        err = it
                    )
                )
            }
        return Success(Unit)
    }

}
