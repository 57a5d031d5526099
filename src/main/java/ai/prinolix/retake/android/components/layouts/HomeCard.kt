/*
 * Builds a full-width card that stacks three layers in a Box: the asset's style preview at the
 * back, a dark gradient band pinned to the bottom, and a footer with title, description and icon
 * drawn over that band. Taps go through noRippleClickable, so the card shows no ripple, and
 * onClick does nothing by default.
 */
package ai.prinolix.retake.android.components.layouts

import ai.prinolix.headshot.entities.Asset
import ai.prinolix.retake.android.components.modifiers.noRippleClickable
import ai.prinolix.retake.android.components.preview.StylePreview
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun HomeCard(
    title: String,
    description: String,
    icon: Int,
    asset: Asset,
    onClick: () -> Unit = {}
) = Box(
    modifier = Modifier
        .fillMaxWidth()
        .noRippleClickable { onClick() }
) {

    // Box paints children in declaration order, so the preview is drawn first and everything below
    // covers it.
    StylePreview(asset = asset)

    HomeCardGradient(
        modifier = Modifier.align(Alignment.BottomCenter)
    )

    // The first padding lifts the footer 14dp off the bottom, and the padding after fillMaxWidth
    // insets its content 4dp on each side.
    HomeCardFooter(
        title = title, description = description,
        icon = icon,
        modifier = Modifier
            .padding(bottom = 14.dp)
            .fillMaxWidth()
            .align(Alignment.BottomCenter)
            .padding(horizontal = 4.dp)
    )

}

/**
 * A 70dp band whose middle stop is mostly opaque black, so footer text sits on a dark background;
 * the caller picks its alignment.
 */
@Composable
fun HomeCardGradient(modifier: Modifier = Modifier) = Box(
    modifier = modifier
        .fillMaxWidth()
        .height(70.dp)
        .background(
            Brush.verticalGradient(
                // Transparent at the top, fading to opaque black at the bottom
                listOf(Color(0x00FFFFFF), Color(0xB3000000), Color(0xFF000000)),
            )
        )
)
