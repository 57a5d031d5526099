/*
 * Shows a saved image from the app's internal files directory, sized by its orientation. A
 * watermark is added for non-premium users and a toast appears in the top corner. The intrinsic
 * size of the first loaded painter is stored in state. That change recomposes the box and the
 * image, so portrait images fill the height and all others fill the width. Entering composition
 * also logs a save-image analytics event.
 */
package savescreen.parts

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import ai.prinolix.retake.android.screens.save.parts.SavedToast
import app.analytics.LocalNavigationAnalytics
import app.analytics5.AnalyticsEvent
import app.entities.Image
import app.generate.parts.ReshotWaterMark
import app.providers.PremiumLocal
import coil.compose.AsyncImage
import app.ui.modifiers.dominantConstraint

@Composable
fun SavedImage(
    modifier: Modifier = Modifier,
    image: Image
) {
    val context: Context = LocalContext.current
    var premium = PremiumLocal.current
    val navigationAnalytics = LocalNavigationAnalytics.current
    // Intrinsic (width, height) of the loaded image; zero until the first painter arrives
    val imageSize = remember { mutableStateOf(Pair(0f, 0f)) }

    // Only a height greater than the width picks fill-height. For example, 1080 by 1920 fills the
    // height, while a square image or the initial (0, 0) fills the width.
    Box(
        if (imageSize.value.second > imageSize.value.first) modifier.fillMaxHeight() else modifier.fillMaxWidth()
    ) {
        // Because the key is Unit, the event is logged once each time this enters composition, not
        // on every recomposition.
        LaunchedEffect(Unit) {
            navigationAnalytics.log(AnalyticsEvent.SaveImage)
        }

        // image.path is treated as a path relative to filesDir.
        val path = context.filesDir.toString() + "/" + image.path
        AsyncImage(
            model = path,
            contentDescription = "Saved Image",
            modifier = Modifier
                .dominantConstraint(
                    imageSize.value.first,
                    imageSize.value.second
                )
                .clip(RoundedCornerShape(20.dp))
                .align(Alignment.Center),
            onState = { state ->
                val painter = state.painter
                if (painter != null) {
                    val intrinsicSize = painter.intrinsicSize
                    // Once a non-zero width is stored, later states leave the size unchanged, so
                    // the layout stops switching after the first measurement.
                    if (imageSize.value.first == 0f) {
                        imageSize.value = Pair(
                            intrinsicSize.width,
                            intrinsicSize.height
                        )
                    }
                }
            },
            contentScale = if (imageSize.value.second > imageSize.value.first) ContentScale.FillHeight else ContentScale.FillWidth
        )

        // The watermark appears only when premium is false, while the toast is drawn in every
        // case.
        if (!premium)
            ReshotWaterMark(Modifier.align(Alignment.BottomEnd).padding(end = 8.dp))
        SavedToast(Modifier.align(Alignment.TopStart).padding(16.dp))
    }
}
