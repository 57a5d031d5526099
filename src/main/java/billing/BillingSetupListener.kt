/*
 * Turns the callbacks from the BillingClient connection setup into the result of a suspended
 * coroutine. The AtomicBoolean is shared with the caller, so it and the listener do not both
 * resume the same continuation.
 */
package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.isActive
import outcome.Failure
import outcome.Outcome
import outcome.Success

class BillingSetupListener(private val continuation: CancellableContinuation<Outcome<Unit, Boolean>>,
                           private val resumed: AtomicBoolean
) : BillingClientStateListener {
    /**
     * An OK response code resumes with Success(Unit). Any other code resumes with Failure(false).
     */
    override fun onBillingSetupFinished(result: BillingResult) {
        // Once the flag is set, later callbacks for the same connection attempt are ignored. This
        // covers a disconnect that arrives after setup has finished. A continuation whose
        // coroutine is no longer active is also left alone.
        if (!resumed.get() && continuation.context.isActive) {
            resumed.set(true)
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                continuation.resume(Success(Unit))
            } else {
                continuation.resume(Failure(false))
            }
        }
    }

    /**
     * A disconnect that arrives before setup has finished counts as a failed connection, the same
     * as a non-OK setup result.
     */
    override fun onBillingServiceDisconnected() {
        if (!resumed.get() && continuation.context.isActive) {
            resumed.set(true)
            continuation.resume(Failure(false))
        }
    }
}
