/*
 * A generation failure, which is either a wrapped ResultError or an exceeded limit.
 */
package ai.prinolix.retake.android.models.errors

sealed class RetakeGenerationError{
   data class GenerationError(val err: app.result.ResultError): RetakeGenerationError()
   data object LimitExceed: RetakeGenerationError()
}
