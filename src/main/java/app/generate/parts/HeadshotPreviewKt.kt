/*
 * Shows the headshot card inside a full-width box clipped to 20dp rounded corners. When the
 * selected style already has a generated image, it shows that image with an optional watermark.
 * Otherwise it shows an animated preview of the style's asset, built from the given prompt args.
 */
package app.generate.parts

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.entities.Prompt
import generate.models.GenerateType
import generate.models.StyleWithGeneration
import ui.assetpreview.StylePreview

@Composable
fun HeadshotPreview(
    selectedTemplate: StyleWithGeneration,
    generateType: GenerateType,
    title: String?,
    modifier: Modifier = Modifier,
    showWatermark: Boolean = false,
    args: Prompt.Args,
) {
    // The outer Box takes the caller's modifier for size and placement, and the inner Box handles
    // centring and clipping.
    Box(modifier = modifier) {
        // clips its content to rounded corners
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(20.dp))
                .align(alignment = Alignment.Center)
        ) {
            // A generated result always wins over the style preview, so the preview appears only
            // before generation.
            if (selectedTemplate.generatedImage != null) {
                // A null title is passed on as an empty url string.
                GeneratedImage(
                    currentImage = selectedTemplate.generatedImage,
                    url = title.orEmpty(),
                    showWatermark = showWatermark,
                    modifier = Modifier.align(Alignment.Center),
                    generateType = generateType
                )
            } else {
                // The preview cycles with a 2500 ms duration and shows labels, and it is clipped
                // to the same 20dp corners as its container.
                StylePreview(
                    asset = selectedTemplate.style.asset,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(20.dp)),
                    animate = true,
                    durationMillis = 2500,
                    showLabels = true,
                    args = args,
                )
            }
        }
    }
}
