/*
 * Suspending use case that generates a headshot from a style, a collection, a path and a gender.
 * It takes a callback for when the preconditions pass and returns Unit or a RetakeGenerationError.
 */
package ai.prinolix.retake.android.usecases.generate

import ai.prinolix.headshot.entities.Collection
import ai.prinolix.headshot.entities.Prompt
import ai.prinolix.headshot.entities.Style
import ai.prinolix.retake.android.models.errors.RetakeGenerationError
import com.github.michaelbull.result.Result

fun interface GenerateHeadshot: suspend (
    s: Style,
    c: Collection,
    path: String,
    gender: Prompt.Args.Gender,
    onPreReqSuccess: () -> Unit
) -> Result<Unit, RetakeGenerationError>
