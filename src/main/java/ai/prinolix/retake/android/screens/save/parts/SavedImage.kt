/*
 * Shows a saved image from the app's private files directory, with a "saved" toast at the top
 * start and, for non-premium users, a watermark at the bottom. The image's intrinsic size is
 * captured once from Coil's load state and kept in composition state. That size decides whether
 * the frame and content scale fill the height or the width.
 */
package ai.prinolix.retake.android.screens.save.parts

import ai.prinolix.analytics.compose.LocalAnalytics
import ai.prinolix.headshot.entities.Image
import ai.prinolix.retake.R
import ai.prinolix.retake.android.analytics.ReshotEvent
import ai.prinolix.retake.android.components.modifiers.dominantConstraint
import ai.prinolix.retake.android.providers.LocalPremiumProvider
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

@Composable
fun SavedImage(
    modifier: Modifier = Modifier,
    image: Image,
) {
    val context = LocalContext.current
    val premium = LocalPremiumProvider.current
    val analytics = LocalAnalytics.current
    // Holds the image's width to height. It stays 0f to 0f until onState reports a size, so the
    // first layout always takes the fill-width branch.
    var frameSize by remember { mutableStateOf(0f to 0f) }

    // Height greater than width counts as portrait. For example, 1080 by 1920 gives fillMaxHeight,
    // while a square image, a landscape image or the unset 0 by 0 fills the width.
    val imageModifier = if (frameSize.second > frameSize.first)
        modifier.fillMaxHeight()
    else modifier.fillMaxWidth()

    Box(
        modifier = imageModifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Keyed on Unit, so the event is logged once when the box enters composition and not again
        // when a frameSize change recomposes it.
        LaunchedEffect(key1 = Unit, block = {
            analytics.log(event = ReshotEvent("save_image"))
        })
    // The model joins filesDir with image.path, so the path must be relative to that directory.
    AsyncImage(
        model = "${context.filesDir}/${image.path}",
        contentDescription = "Saved Image",
        modifier = Modifier
            .dominantConstraint(frameSize.first, frameSize.second)
            .clip(RoundedCornerShape(20.dp)).align(Alignment.Center),
        contentScale = if (frameSize.second > frameSize.first) ContentScale.FillHeight
                       else ContentScale.FillWidth,
        onState = { state ->
            // Record the image's intrinsic size the first time it becomes available
            val imageSize = state.painter?.intrinsicSize
            if (imageSize != null && frameSize.first == 0f) {
                // Writing this state recomposes the composable, which switches the box modifier
                // and content scale to the image's orientation.
                frameSize = imageSize.width to imageSize.height
            }
        }
    )

    if (!premium) {
        Image(
            painter = painterResource(id = R.drawable.reshot_watermark),
            contentDescription = "",
            modifier = Modifier.align(Alignment.BottomCenter)
                .width(120.dp),
            contentScale = ContentScale.FillWidth
        )
    }


        // Declared last so it draws on top of the image and the watermark.
        SavedToast(Modifier.align(Alignment.TopStart)
            .padding(16.dp))
    }
}
