/*
 * One helper swaps a successful Unit result for the given Reward and passes failures through; the
 * other resumes a continuation only while it is still active.
 */
package coroutines

import kotlinx.coroutines.CancellableContinuation
import ai.prinolix.android.ads.models.Reward

internal inline fun Result<Unit>.resumeResult(reward: Reward): Result<Reward> =
    fold(
        onSuccess = { Result.success(reward) },
        onFailure = { Result.failure(it) },
    )

internal inline fun CancellableContinuation<Any?>.resumeIfActive(duplicated: Result<Any?>) {
    if (isActive) resumeWith(duplicated)
}
