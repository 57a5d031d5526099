/*
 * Shows the headshot for the selected style in a full-width box with 20dp rounded corners. If the
 * style already has a generated image, that image is shown together with the user's selected photo
 * path. Otherwise it falls back to the style's bundled preview asset. animateComparable is used
 * only in that fallback, where it becomes the preview's visibility flag.
 */
package ai.prinolix.retake.android.screens.generate.parts

import ai.prinolix.retake.android.components.preview.StylePreview
import ai.prinolix.retake.android.screens.generate.models.StyleWithGeneration
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

@Composable
fun HeadshotPreview(
    selectedTemplate: StyleWithGeneration,
    selectedImagePath: String?,
    modifier: Modifier = Modifier,
    animateComparable: Boolean = false,
) = Box(
    modifier = modifier,
    contentAlignment = Alignment.TopStart
) {
    // The inner box is centred in the outer one and clipped, so both branches below get the same
    // rounded corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .align(Alignment.Center),
    ) {
        when {
            // A generated image takes priority over the style preview; selectedImagePath is passed
            // on even when it is null.
            selectedTemplate.generatedImage != null -> {
                GeneratedImage(
                    generatedImagePath = selectedTemplate.generatedImage,
                    imagePath = selectedImagePath,
                    modifier = Modifier.align(Alignment.Center)
                )
            }

            else -> {
                // The preview is clipped again at the same radius, and 2500 is passed positionally
                // after isVisible.
                StylePreview(
                    stylePreviewRes = selectedTemplate.style.asset,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(20.dp)),
                    isVisible = animateComparable,
                    2500
                )
            }
        }
    }
}
