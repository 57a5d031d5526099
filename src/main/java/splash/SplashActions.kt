package splash

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import appupdate.LoadState

/**
 * What the splash screen asks of its view model.
 */
sealed interface SplashActions {
    /** Looks for an app update; an update flow, if one starts, reports through [getResult]. */
    data class CheckUpdate(val getResult: ActivityResultLauncher<IntentSenderRequest>) : SplashActions

    /** Sets the update state, e.g. when the update flow reports a failure. */
    data class SetStatus(val status: LoadState) : SplashActions
}
