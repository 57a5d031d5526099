/*
 * Renders the gallery screen from a ContentState and turns every user interaction into a
 * GalleryAction passed to onAction, so screen data changes only through that callback. UI-only
 * flags (instructions dialog, ad visibility, the ad itself) live in remembered local state and
 * survive recomposition but not leaving composition. Albums are reloaded on every resume, and the
 * ad is fetched once on entry. A Column holds the gallery, optional ad and source bar, while
 * detection panels, the album sheet and the instructions dialog are drawn on top of it inside the
 * Box.
 */
package app.avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import app.analytics.LocalNavigationAnalytics
import app.android.utils.showToast
import ads.AdsUtils.attachPaidListener
import ads.GoogleNativeAd
import app.gallery.models.GalleryAction
import app.gallery.album.AlbumBottomSheet
import app.gallery.parts.FaceDetection
import app.gallery.parts.GenderDetection
import app.gallery.parts.ImageSourceBar
import app.gallery.parts.InstructionsDialog
import app.gallery.parts.LoadGallery
import app.providers.networkLocal
import app.providers.PremiumLocal
import app.providers.ReshotManagerLocal
import com.google.android.gms.ads.nativead.NativeAd

@Composable
fun GalleryContent(state: GalleryState.ContentState, onAction: (GalleryAction) -> Unit) {
    val reshotManager = ReshotManagerLocal.current
    val analytics = LocalNavigationAnalytics.current
    val context = LocalContext.current

    // Local states
    val showInstructions = remember { mutableStateOf(false) }
    // Set only by the CheckAds callback below, so the ad row stays hidden until that callback
    // reports it visible.
    val showNativeAd = remember { mutableStateOf(false) }
    val nativeAd = remember { mutableStateOf<NativeAd?>(null) }
    val isPremium = PremiumLocal.current
    // Fires on each ON_RESUME, including the first one, so albums are refreshed whenever the user
    // returns to this screen.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { onAction(GalleryAction.LoadAlbums) }

    // Take the preloaded native ad and show it once the listener reports it as visible
    LaunchedEffect(Unit) {
        nativeAd.value = reshotManager.getNativeAd()
        // The callback ignores its first argument and uses only the visibility flag.
        onAction(GalleryAction.CheckAds { _, visible -> showNativeAd.value = visible })
    }
    val isConnected = networkLocal.current
    Box(modifier = Modifier.fillMaxSize()) {
        Column {
            // Arguments are positional; the fourth lambda opens the instructions dialog only when
            // CheckFreeGeneration reports true, and the last argument falls back to "Recent" when
            // no album is selected.
            LoadGallery(
                state.selectedAlbum,
                Modifier.weight(1f),
                onAction,
                { onAction(GalleryAction.CheckFreeGeneration { show -> if (show) showInstructions.value = true }) },
                { onAction(GalleryAction.ShowAlbumsSheet(true)) },
                state.selectedAlbum?.name,
                { onAction(GalleryAction.Download(it.url)) },
                state.downloadState,
                state.demoImages,
                state.selectedAlbum?.name ?: "Recent",
            )

            // Native ad, hidden for premium users
            if (showNativeAd.value && !isPremium) {
                // The ad is passed through attachPaidListener with the analytics tracker before it
                // is shown.
                GoogleNativeAd(
                    Modifier.fillMaxWidth().shadow(4.dp),
                    attachPaidListener(nativeAd.value, analytics),
                )
            }

            ImageSourceBar(
                modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.background),
                onPath = {
                    if (isConnected) {
                        // A photo is selected only while connected; offline, a toast is shown and
                        // no action is dispatched.
                        onAction(GalleryAction.SelectPhoto(it))
                    } else {
                        context.showToast("Please connect your internet")
                    }

                },
            )
        }

        // The subtype check smart-casts state so its detection field can be read; dismissing this
        // panel opens the instructions whatever value CheckFreeGeneration passes back.
        if (state is GalleryState.FaceDetection) {
            FaceDetection(
                modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 16.dp),
                state = state.detection,
                onDismiss = { onAction(GalleryAction.CheckFreeGeneration { showInstructions.value = true }) },
            )
        }

        // Retry dispatches DetectGender again with the same selectedPath; dismissing dispatches
        // Refresh instead of closing the panel locally.
        if (state is GalleryState.GenderDetection) {
            GenderDetection(
                modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 16.dp),
                state = state.detection,
                retryDetection = { onAction(GalleryAction.DetectGender(state.selectedPath)) },
                dismissDialog = { onAction(GalleryAction.Refresh) },
            )
        }

        // Sheet visibility belongs to the screen state, so closing it must go through
        // ShowAlbumsSheet(false).
        if (state.showAlbumsSheet) {
            AlbumBottomSheet(
                state.albums,
                { onAction(GalleryAction.ShowAlbumsSheet(false)) },
                { onAction(GalleryAction.AlbumSelected(it)) },
                state.selectedAlbum,
            )
        }

        // This is the last child of the Box, so it is drawn above everything else; dismissing it
        // only clears the local flag.
        if (showInstructions.value) {
            InstructionsDialog(onDismiss = { showInstructions.value = false })
        }
    }
}
