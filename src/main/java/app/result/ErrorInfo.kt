package app.result

import kotlinx.serialization.Serializable

/**
 * The body of an error answer from the generation server.
 */
@Serializable
data class ErrorInfo(val code: Int)
