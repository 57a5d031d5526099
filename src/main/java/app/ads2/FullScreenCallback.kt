/*
 * Bridges AdMob full-screen ad events to a suspended coroutine. Dismissal resumes the continuation
 * with a success Result, and a failure to show resumes it with a failed Result, both via
 * resumeIfActive. Each impression runs the supplied callback.
 */
package app.ads2

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import coroutines.resumeIfActive
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.CancellationException

class FullScreenCallback(

    private val impressionCallback: () -> Unit,

    private val continuation: CancellableContinuation<Any?>

) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {

        super.onAdDismissedFullScreenContent()

        continuation.resumeIfActive(
            Result.success(Unit)
        )

    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {

        super.onAdFailedToShowFullScreenContent(error)

        // Only the AdError message is carried over into the CancellationException, so its code and
        // domain are dropped.
        continuation.resumeIfActive(
            Result.failure(CancellationException(error.message))
        )

    }

    override fun onAdImpression() {

        super.onAdImpression()

        impressionCallback()

    }
}
