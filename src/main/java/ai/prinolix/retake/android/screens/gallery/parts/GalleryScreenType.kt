/*
 * Renders the gallery content for the selected pill as a full-width box padded on every side but
 * the bottom, showing the phone gallery only when that pill's screen type is PhoneGallery. Media
 * come from the selected album, and user taps become GalleryAction values sent through onAction.
 */
package ai.prinolix.retake.android.screens.gallery.parts

import ai.prinolix.retake.android.screens.gallery.GalleryState
import ai.prinolix.retake.android.screens.gallery.models.GalleryAction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.vyroai.gallery.entities.GalleryType
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

@Composable
 fun GalleryScreenType(
    state: GalleryState,
    modifier: Modifier = Modifier,
    onAction: (GalleryAction) -> Unit,
    showInstructionDialog: () -> Unit,
) {

    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // With no pill selected, or with any other GalleryType, the box stays empty.
        state.selectedPillType?.let { pillState ->
            if (pillState.screenType is GalleryType.PhoneGallery) {

                // A missing album or media list gives an empty persistent list, so PhoneGallery
                // never receives null.
                val createGalleries = state.selectedAlbum?.mediaList?.toPersistentList()
                    ?: persistentListOf()

                // Face detection is requested with only the picked item's path.
                PhoneGallery(
                    list = createGalleries,
                    onShowInstructionDialog = showInstructionDialog,
                    onGetAlbums = {
                        onAction(GalleryAction.GetAlbums)
                    },
                    onDetectFace = {
                        onAction(GalleryAction.DetectFace(it.path))
                    }
                )
            }
        }
    }
}
