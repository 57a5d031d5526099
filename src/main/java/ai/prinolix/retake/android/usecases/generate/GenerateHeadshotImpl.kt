package ai.prinolix.retake.android.usecases.generate

import ai.prinolix.headshot.entities.Collection
import ai.prinolix.headshot.entities.Prompt
import ai.prinolix.headshot.entities.Style
import ai.prinolix.headshot.entities.errors.GenerationError
import ai.prinolix.retake.android.models.errors.RetakeGenerationError
import ai.prinolix.retake.android.usecases.generate.limit.IncLimit
import ai.prinolix.retake.android.usecases.generate.limit.ValidateLimit
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.get

/**
 * Generate an Headshot using the method [invoke]. This method accepts the arguments so to combine
 * and resolve the prompt of style to generate magic photo.
 *
 * Use this usecase directly instead of the headshot domain usecase as this invokes the
 * [ValidateLimit] check and increments the limit with [IncLimit] after a successful generation.
 */
class GenerateHeadshotImpl(
    private val generateHeadshot: ai.prinolix.headshot.domain.usecases.GenerateHeadshot,
    private val incLimit: IncLimit,
    private val validateLimit: ValidateLimit
) : GenerateHeadshot {
    override suspend fun invoke(
        s: Style,
        c: Collection,
        path: String,
        gender: Prompt.Args.Gender,
        onPreReqSuccess: () -> Unit
    ): Result<Unit, RetakeGenerationError> {
        // A failed limit lookup does not block generation
        validateLimit().get()?.let { isValid ->
            if (!isValid) return Err(RetakeGenerationError.LimitExceed)
            onPreReqSuccess()
        }

        val result = when (val prompt = s.prompt) {
            is Prompt.Gender -> prompt.resolve(gender).let {
                generateHeadshot(c, path, s.resolve(it))
            }

            is Prompt.Single -> prompt.resolve(Prompt.Args.None).let {
                generateHeadshot(c, path, s.resolve(it))
            }

            is Prompt.Filter -> prompt.resolve(Prompt.Args.None).let {
                generateHeadshot(c, path, s.resolve(it))
            }
        }

        return if (result is Ok) {
            val job = result.value
            incLimit()
            Ok(Unit)
        } else if (result is Err) {
            val generationError = result.error as GenerationError
            Err(RetakeGenerationError.GenerationError(generationError))
        } else Ok(Unit)
    }
}
