/*
 * Shows a video asset as a muted, looping player that fills the width at an aspect ratio of 1.64.
 * VideoPreview turns the asset's path into a raw resource id and passes it to RetakeVideoPlayer.
 * RetakeVideoPlayer sets up the player's controller and plays that single raw resource on repeat.
 * If the id cannot be resolved, nothing is drawn.
 */
package ai.prinolix.retake.android.components.preview

import ai.prinolix.headshot.entities.Asset
import ai.prinolix.retake.android.utils.getPath
import ai.prinolix.retake.android.utils.resolveRawResourcePath
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import io.sanghun.compose.video.RepeatMode
import io.sanghun.compose.video.VideoPlayer
import io.sanghun.compose.video.controller.VideoPlayerControllerConfig
import io.sanghun.compose.video.uri.VideoPlayerMediaItem

@Composable
fun VideoPreview(asset: Asset) {
    val context = LocalContext.current
    // runCatching turns any exception from resolving the path into null, so an unresolvable asset
    // renders nothing instead of crashing composition.
    val resId = kotlin.runCatching { resolveRawResourcePath(context, asset.getPath()) }.getOrNull()

    if (resId != null) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // Height follows width: at a width of 328 px the player is 200 px tall (328 / 1.64).
            RetakeVideoPlayer(
                resource = resId,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.64f)
            )
        }
    }
}

@Composable
fun RetakeVideoPlayer(
    resource: Int,
    modifier: Modifier = Modifier,
) {
    // Every optional controller button and overlay listed here is hidden, and the controller is
    // not shown automatically.
    val config = VideoPlayerControllerConfig(
        showSpeedAndPitchOverlay = false,
        showSubtitleButton = false,
        showCurrentTimeAndTotalTime = false,
        showBufferingProgress = false,
        showForwardIncrementButton = false,
        showBackwardIncrementButton = false,
        showBackTrackButton = false,
        showNextTrackButton = false,
        showRepeatModeButton = false,
        showFullScreenButton = false,
        controllerShowTimeMilliSeconds = 5_000,
        controllerAutoShow = false,
    )

    // Muted, looping playback without player controls or audio focus handling
    VideoPlayer(
        modifier,
        listOf(VideoPlayerMediaItem.RawResourceMediaItem(resource)),
        false,
        true,
        false,
        config,
        repeatMode = RepeatMode.ALL,
        volume = 0f,
        enablePip = false,
        handleAudioFocus = false,
    )
}
