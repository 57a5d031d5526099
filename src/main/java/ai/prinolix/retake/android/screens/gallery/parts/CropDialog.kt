/*
 * Shows a preview dialog for an image with a close icon and a generate button. The user's premium
 * state and the style's premium flag together choose one of three paths: free user with a free
 * style (ad), free user with a premium style (premium badge), or premium user (neither). Those
 * flags drive the analytics event logged on open, the generate button's badges and whether the
 * ad-removal button appears. Once the image loads, its intrinsic size decides whether it fills the
 * preview by height or by width.
 */
package ai.prinolix.retake.android.screens.gallery.parts

import ai.prinolix.analytics.compose.LocalAnalytics
import ai.prinolix.headshot.entities.Style
import ai.prinolix.retake.R
import ai.prinolix.retake.android.analytics.ReshotEvent
import ai.prinolix.retake.android.components.layouts.VerticalSpacer
import ai.prinolix.retake.android.components.modifiers.noRippleClickable
import ai.prinolix.retake.android.providers.LocalPremiumProvider
import ai.prinolix.retake.android.screens.generate.parts.AdRemoveButton
import ai.prinolix.retake.android.screens.generate.parts.GenerateButton
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage

/**
 * Both the dialog's dismiss request and the close icon call dismiss; onGenerate runs after any
 * ad-trigger event is logged.
 */
@Composable
fun CropDialog(
    image: String,
    style: Style?,
    dismiss: () -> Unit,
    onGenerate: () -> Unit
) {
    val isPremium = LocalPremiumProvider.current
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // Computed once on first composition from the screen width, leaving 30dp on each side; for
    // example, a 400dp screen gives a 340dp dialog.
    val dialogWidth = remember { screenWidthDp.dp - 60.dp }
    // Starts at 0x0, so until the image reports its size the height-greater-than-width test is
    // false and the width-filling branch is used.
    val imageSize = remember { mutableStateOf(Size(0f, 0f)) }
    // A null style counts as a free style.
    val isStylePremium = style?.isPremium ?: false

    val analytics = LocalAnalytics.current

    Dialog(
        onDismissRequest = { dismiss() },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Log which generate sheet is shown to a non-premium user
        LaunchedEffect(Unit) {
            if (!isStylePremium and !isPremium) {
                analytics.log(ReshotEvent.WatchAdSheet)
            } else if (isStylePremium and !isPremium) {
                analytics.log(ReshotEvent.PremiumGenerateDialog)
            }
        }
        Column(
            Modifier
                .width(dialogWidth)
                .clip(RoundedCornerShape(30.dp))
                .background(MaterialTheme.colorScheme.surfaceContainerHigh),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The preview frame is 1.2 times the dialog width, so a 340dp dialog gets a 408dp-tall
            // frame.
            Box(
                modifier = Modifier
                    .height(dialogWidth * 1.2f)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(30.dp))
                    .background(MaterialTheme.colorScheme.surfaceBright), contentAlignment = Alignment.TopStart
            ) {

                // Fill along the image's longer side
                val size = when {
                    // A portrait image such as 800x1200 fills the height and is centred; landscape
                    // and square images fill the width.
                    imageSize.value.height > imageSize.value.width -> {
                        Modifier
                            .fillMaxHeight()
                            .align(Alignment.Center)
                    }
                    else -> {
                        Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center)
                    }
                }

                // Uses the same test as the modifier above, so the scale always matches the
                // dimension being filled.
                val fixedScale = when {
                    imageSize.value.height > imageSize.value.width -> {
                        ContentScale.FillHeight
                    }
                    else -> {
                        ContentScale.FillWidth
                    }
                }

                // When the load state changes, the painter's intrinsic size is written into
                // imageSize, which recomposes the frame with the right fill; states without a
                // painter leave the size unchanged.
                AsyncImage(
                    model = image,
                    contentDescription = "",
                    modifier = size,
                    contentScale = fixedScale,
                    onState = {
                        it.painter?.let { painter -> imageSize.value = painter.intrinsicSize }
                    }
                )

                // Declared after the image, so it is drawn on top of it in the frame's top-end
                // corner.
                CloseIcon(
                    Modifier.align(Alignment.TopEnd),
                    onClick = dismiss
                )

            }
            Column(
                Modifier.padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // hasAd and hasPremium cannot both be true, and both are false for a premium user.
                GenerateButton(
                    {
                        // Logs the ad trigger only in the ad case and always before onGenerate.
                        if(!isPremium && !isStylePremium) analytics.log(ReshotEvent.AdTrigger(type = "generate"))
                        onGenerate()
                    },
                    hasAd = !isPremium && !isStylePremium,
                    hasPremium = !isPremium && isStylePremium,
                    stringId = R.string.generate
                )
                VerticalSpacer(size = 16.dp)
                // Shown only in the same case that puts the ad badge on the generate button.
                if (!isPremium && !isStylePremium)
                    AdRemoveButton(trackingTag = "remove_ads_generate")
            }

        }
    }

}

@Composable
private fun CloseIcon(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // The outer 16dp padding comes before the click modifier, so only the 28dp circle responds to
    // taps; the inner 7dp padding insets the glyph inside the circle.
    Icon(
        painterResource(id = R.drawable.cross),
        contentDescription = "Close Dialog",
        modifier = modifier
            .padding(16.dp)
            .noRippleClickable { onClick() }
            .size(28.dp)
            .clip(CircleShape)
            .background(
                MaterialTheme.colorScheme.background.copy(
                    alpha = 0.6f
                )
            )
            .padding(7.dp)
    )
}

@Composable
private fun MagnifyButton(modifier: Modifier = Modifier, enabled:Boolean, onClick: () -> Unit) {
    // When enabled, the icon has a solid background and an inverse tint; otherwise it has a
    // 60%-alpha background and an onSurface tint. The clip comes before the click modifier, so the
    // tap area is the 36dp circle.
    Icon(
        painterResource(id = R.drawable.magnify),
        contentDescription = "Auto Zoom",
        modifier = modifier
            .padding(22.dp)
            .size(36.dp)
            .clip(CircleShape)
            .noRippleClickable { onClick() }
            .background(
                if(enabled)
                    MaterialTheme.colorScheme.onPrimaryContainer
                else
                    MaterialTheme.colorScheme.background.copy(
                        alpha = 0.6f
                    )
            )
            .padding(7.dp),
        tint = if (enabled)
                    MaterialTheme.colorScheme.inverseOnSurface
                else
                    MaterialTheme.colorScheme.onSurface
    )
}
