/*
 * Plays a bundled raw-resource video as a silent, looping, autoplaying clip with no controls.
 * VideoPreview resolves the asset's path to a raw resource id through the current context. Only if
 * that lookup succeeds does it pass the id to RetakeVideoPlayer, centered in a full-size box.
 */
package ui.assetpreview

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.android.utils.getRawResourceId
import app.entities.Asset
import io.sanghun.compose.video.RepeatMode
import io.sanghun.compose.video.VideoPlayer
import io.sanghun.compose.video.controller.VideoPlayerControllerConfig
import io.sanghun.compose.video.uri.VideoPlayerMediaItem

@Composable
fun RetakeVideoPlayer(
    videoId: Int,
    modifier: Modifier = Modifier,
) {
    // Any exception thrown during this call is caught, and its stack trace is printed instead of
    // propagating.
    runCatching {
        // Volume 0 with audio focus handling off keeps the clip silent without requesting focus.
        // usePlayerController is false, so no controls appear. RepeatMode.ALL restarts the single
        // item when it ends.
        VideoPlayer(
            modifier = modifier,
            mediaItems = listOf(VideoPlayerMediaItem.RawResourceMediaItem(videoId)),
            handleLifecycle = false,
            autoPlay = true,
            usePlayerController = false,
            controllerConfig = VideoPlayerControllerConfig(
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                5000,
                false,
            ),
            repeatMode = RepeatMode.ALL,
            volume = 0F,
            enablePip = false,
            handleAudioFocus = false,
        )
    }.onFailure { e ->
        e.printStackTrace()
    }
}
@Composable
fun VideoPreview(asset: Asset.Video) {
    val context = LocalContext.current
    // Any Throwable from the lookup becomes null, not just a missing resource.
    val videoId = try {
        context.getRawResourceId(asset.path)
    } catch (e: Throwable) {
        null
    }

    // With a null id nothing is composed, so an unresolvable path leaves an empty slot.
    videoId?.let {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The player fills the width and takes its height as width divided by 1.64, so 328 dp
            // wide gives 200 dp tall.
            RetakeVideoPlayer(
                videoId = it,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.64f)
            )
        }

    }
}
