package binding

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import outcome.Failure
import outcome.Outcome
import outcome.Success
import kotlin.coroutines.CoroutineContext

/** Raised by [ContextHolder.bind] to leave the binding block with a failure. */
class HttpException internal constructor() : Exception(null, null, false, false)

/**
 * Binding scope of one block: [bind] unwraps a success, or records the failure and throws [HttpException];
 * the block's catch then returns [raisedResult].
 */
class ContextHolder(val context: CoroutineContext) {
    private var raised: Failure<*>? = null

    fun <V, E> bind(outcome: Outcome<V, E>): V = when (outcome) {
        is Success -> outcome.value
        is Failure -> {
            raised = outcome
            throw HttpException()
        }
    }

    fun <V, E> bind(result: Result<V, E>): V = when (result) {
        is Ok -> result.value
        is Err -> bind(Failure(result.error))
    }

    @Suppress("UNCHECKED_CAST")
    fun <V, E> raisedResult(): Outcome<V, E> = checkNotNull(raised) { "nothing was raised" } as Outcome<V, E>
}
