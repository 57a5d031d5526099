/*
 * Shows a modal preview of an image with a close icon and a pill-shaped create button laid over
 * it, plus a remove-ads button below for non-premium users. The user's premium flag from
 * PremiumLocal and the style's own isPremium flag together decide which analytics event is logged
 * when the dialog opens, and whether pressing create also logs an ad trigger. The image's
 * intrinsic size is written into remembered state by the image loader's callback, and that state
 * picks the image's layout and scaling. Dismissal, generation and the payment screen are all left
 * to the caller's callbacks.
 */
package app.gallery.parts

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.R
import app.analytics.LocalNavigationAnalytics
import app.analytics5.AnalyticsEvent
import app.components.layouts.CenteredColumn
import app.components.layouts.VerticalSpacer
import app.entities.Style
import app.generate.parts.RemoveAdsButton
import app.providers.PremiumLocal
import app.ui.modifiers.noRippleClickable
import coil.compose.AsyncImage

/**
 * The outer 16dp padding sits before the click modifier, so only the 28dp circle responds to taps.
 * The inner 7dp padding shrinks the glyph inside the translucent circle, leaving a 14dp icon (28 −
 * 2 × 7).
 */
@Composable
private fun CloseIcon(modifier: Modifier = Modifier, onClick: () -> Unit) {
    Icon(
        painterResource(R.drawable.ic_close),
        contentDescription = "Close Dialog",
        modifier
            .padding(16.dp)
            .noRippleClickable { onClick() }
            .size(28.dp)
            .clip(CircleShape)
            .background(MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f))
            .padding(7.dp),
    )
}

/**
 * Premium users get 20dp padding and never see the subtitle. Other users get 16dp padding and see
 * the subtitle unless hideSubtitle is true. The 100dp corner radius turns the column into a full
 * pill at any realistic height.
 */
@Composable
internal fun CreateButton(modifier: Modifier = Modifier, hideSubtitle: Boolean, onCreateClick: () -> Unit) {
    val isPremium = PremiumLocal.current
    CenteredColumn(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(100.dp))
            .background(MaterialTheme.colorScheme.primary)
            .padding(if (isPremium) 20.dp else 16.dp)
            .noRippleClickable {
                onCreateClick()
            },
    ) {
        Text(
            stringResource(R.string.create),
            color = MaterialTheme.colorScheme.onPrimary,
            style = MaterialTheme.typography.labelLarge
        )
        if (!isPremium && !hideSubtitle) Text(
            stringResource(R.string.create_subtitle),
            color = MaterialTheme.colorScheme.onPrimary,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

@Composable
fun CropDialog(
    image: String,
    style: Style?,
    hideSubtitle: Boolean,
    dismiss: () -> Unit,
    onGenerate: () -> Unit,
    showPaymentScreen: () -> Unit,
) {
    val isPremium = PremiumLocal.current
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // Remembered without a key, so it keeps the value from the first composition. For example, a
    // 400dp-wide screen gives a 340dp dialog and a 408dp-tall image box (340 × 1.2).
    val dialogWidth = remember { screenWidthDp.dp - 60.dp }
    // Starts at 0×0, so width > height is false and the first layout uses fill-width and Fit until
    // the loader reports a painter.
    var size by remember { mutableStateOf(Size(0f, 0f)) }
    // A null style counts as a non-premium style.
    val hasPremium = (style?.isPremium ?: false)
    val analytics = LocalNavigationAnalytics.current

    // Turning off the platform default width lets the column's own width(dialogWidth) take effect.
    Dialog(
        onDismissRequest = { dismiss() },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Runs once when the dialog content enters composition. If neither the user nor the style
        // is premium, WatchAdSheet is logged. If only the style is premium, PremiumGenerateDialog
        // is logged. Premium users log nothing.
        LaunchedEffect(Unit) {
            if (!hasPremium && !isPremium) {
                analytics.log(AnalyticsEvent.WatchAdSheet)
            } else if (hasPremium && !isPremium) {
                analytics.log(AnalyticsEvent.PremiumGenerateDialog)
            }
        }
        Column(
            modifier = Modifier
                .width(dialogWidth)
                .clip(RoundedCornerShape(30.dp))
                .background(MaterialTheme.colorScheme.surface),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Box(
                Modifier
                    .fillMaxWidth()
                    .height(dialogWidth * 1.2f)
                    .background(MaterialTheme.colorScheme.surface)
            ) {
                // Landscape images fill the height, others fill the width
                val imageModifier = if (size.width > size.height) Modifier.fillMaxHeight()
                    .align(Alignment.Center)
                    .padding(bottom = 16.dp)
                else Modifier.fillMaxWidth()
                    .align(Alignment.Center)
                    .padding(bottom = 16.dp)
                // Each state change that carries a painter stores its intrinsic size, and the
                // recomposition re-picks the modifier and content scale. A 1600×900 image becomes
                // Crop with fill-height, while a square one stays Fit because equal sides do not
                // count as landscape.
                AsyncImage(
                    image,
                    "",
                    modifier = imageModifier,
                    onState = {
                        it.painter?.let { painter -> size = painter.intrinsicSize }
                    },
                    contentScale = if (size.width > size.height) ContentScale.Crop else ContentScale.Fit
                )

                CloseIcon(
                    modifier = Modifier.align(Alignment.TopEnd),
                    onClick = dismiss,
                )
                // Aligned to the bottom of the same box, so the button overlaps the image's lower
                // edge.
                CreateButton(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(horizontal = 16.dp),
                    hideSubtitle = hideSubtitle,
                    onCreateClick = {
                        if (!isPremium && !hasPremium) {
                            // Uses the same condition as the WatchAdSheet event. onGenerate is
                            // called in every case, and the dialog does not dismiss itself here.
                            analytics.log(AnalyticsEvent.AdTrigger("generate"))
                        }
                        onGenerate()
                    }
                )
            }
            VerticalSpacer(16f)
            // Shown only to non-premium users, whatever the style. A tap goes straight to the
            // caller's showPaymentScreen.
            if (!isPremium) {
                RemoveAdsButton(
                    modifier = Modifier
                        .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                        .clip(RoundedCornerShape(100.dp))
                        .border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(100.dp))
                        .background(MaterialTheme.colorScheme.surface),
                    color = MaterialTheme.colorScheme.background,
                    onClick = showPaymentScreen
                )
            }
        }
    }
}
