/*
 * Wraps Play Integrity token requests in exponential-backoff retries, converts the result to an
 * Outcome, and treats cached tokens as stale once they are more than 24 hours old.
 */
package app.integrity

import app.auth.token.Token
import com.google.android.play.core.integrity.IntegrityManager
import com.google.android.play.core.integrity.IntegrityServiceException
import com.google.android.play.core.integrity.IntegrityTokenRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.tasks.await
import outcome.Failure
import outcome.Outcome
import outcome.Success

suspend fun IntegrityManager.sendIntegrityRequest(
  request: IntegrityTokenRequest
): Outcome<String, Throwable> {
  return requestWithRetry(request)
}

fun Token.isExpired(): Boolean {
  return isOlderThanADay(this)
}

/** Tokens are valid for 24 hours */
private fun isOlderThanADay(token: Token): Boolean {
  val age = System.currentTimeMillis() - token.timestamp
  // 24 * 60 * 60 * 1000 is 86,400,000 ms, so a token exactly that old still counts as fresh.
  return age > 24 * 60 * 60 * 1000
}

private suspend fun IntegrityManager.requestWithRetry(request: IntegrityTokenRequest): Outcome<String, Throwable> =
  try {
    retryAsyncExp(initialDelay = 1_000, times = 3) {
      requestIntegrityToken(request).await().token()
    }.fold(onSuccess = ::Success, onFailure = { error -> Failure(IllegalStateException(error)) })
  } catch (error: Exception) {
    Failure(IllegalStateException(error))
  }

private suspend inline fun <T> retryAsyncExp(
  times: Int = Int.MAX_VALUE,
  initialDelay: Long = 1000,
  block: suspend () -> T
): Result<T> {
  var currentDelay = initialDelay
  var attempt = 0
  while (true) {
    val result = try {
      Result.success(block())
    } catch (error: Throwable) {
      // Only integrity service errors are retried; anything else is rethrown
      if (error !is IntegrityServiceException) throw error
      Result.failure(error)
    }
    // With times = 3 the block runs up to four times, waiting 1, 2 and 4 seconds between tries,
    // because attempt is checked before it is incremented.
    if (result.isSuccess || attempt >= times) return result
    attempt++
    delay(currentDelay)
    currentDelay *= 2
  }
}
