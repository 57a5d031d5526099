package app.ui.splash

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import app.R
import app.destinations.HomeScreenDestination
import app.destinations.SplashScreenDestination
import app.providers.DestinationNavigatorLocal
import appupdate.LoadState
import components.ReshotSnackBar
import kotlinx.coroutines.delay
import splash.SplashActions
import splash.SplashState
import splash.navigateTo
import ui.assetpreview.RetakeVideoPlayer

/**
 * Splash screen
 * 1) Video Player
 * 2) Cycles through the status messages
 * 3) App update with error handling
 * 4) Error snackbar that retries the update
 * 5) Proceeds to Home when the state allows it
 */
@Composable
fun SplashContent(
    state: SplashState,
    onAction: (SplashActions) -> Unit
) {
    /** Current page */
    var currentPage by remember { mutableIntStateOf(0) }
    /** Go to page. Selects which of the three messages is shown */
    fun goToPage(page: Int) {
        // The value indexes the three-entry message list below, so only 0 to 2 are valid.
        currentPage = page
    }
    /** Navigator */
    val navigator = DestinationNavigatorLocal.current
    /**
     * Launcher for the in-app update flow; reports a failure when the result is not OK
     */
    val updateLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) {
            // Any result other than OK, including the user cancelling, is reported as a failure.
            onAction(SplashActions.SetStatus(LoadState.Failed("APP Update Failed! Try Again.")))
        }
    }
    /**
     * Start the update once
     */
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once while the screen is in composition. Later attempts come
        // only from the snackbar button.
        onAction(SplashActions.CheckUpdate(updateLauncher))
    }
    /**
     * Switch the message every second, five times, then proceed if allowed
     */
    LaunchedEffect(state.proceed) {
        // Keyed on state.proceed, so a change cancels this loop and restarts it from zero.
        // Navigation comes at least five seconds after proceed turns true.
        repeat(5) {
            delay(1000)
            // it runs 0 to 4, so the pages shown are 0, 1, 2, 0, 1. The index never leaves the
            // list.
            goToPage(it % 3)
        }
        // If proceed is false here, nothing happens until it changes and relaunches the effect.
        if (state.proceed) navigator.navigateTo(HomeScreenDestination, SplashScreenDestination.route)
    }
    /** Color scheme */
    val colors = MaterialTheme.colorScheme
    /** Typography */
    val typography = MaterialTheme.typography
    /** Main container */
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
            .windowInsetsPadding(WindowInsets.safeDrawing),
        contentAlignment = Alignment.Center
    ) {
        /** Player */
        RetakeVideoPlayer(
            videoId = R.raw.splash_video,
            modifier = Modifier.align(Alignment.Center)
        )
        /** Status message for the current page */
        Text(
            text = stringResource(
                listOf(
                    R.string.splash_message_first,
                    R.string.splash_message_second,
                    R.string.splash_message_third
                )[currentPage]
            ),
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 16.dp),
            color = colors.onSurface,
            style = typography.labelSmall,
        )
        /**
         * Error message with a button that starts the update again
         */
        if (!state.error.isNullOrBlank()) {
            // This shows only for a non-null, non-blank error. Retry reuses the same launcher, so
            // a failed retry reports through the same result callback.
            ReshotSnackBar(
                modifier = Modifier.align(Alignment.BottomCenter),
                text = state.error.orEmpty(),
                showAction = true,
                actionLabelId = R.string.update_retry,
                onAction = {
                    onAction(SplashActions.CheckUpdate(updateLauncher))
                }
            )
        }
    }
}
