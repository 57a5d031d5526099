/*
 * Shows a horizontal, scrollable row of style cards and reports which style the user taps.
 * HomeStyleRow places one StyleItem per entry of styles, 8dp apart, and hands each the same
 * onStyleClick. Each card only passes a tap on when storage permission is granted; otherwise it
 * starts a permission request, and the lambda given to rememberStoragePermissionState also calls
 * onStyleClick. Every card stacks a cropped image, a darkening gradient and the style name.
 */
package app.home.parts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.R
import app.android.utils.rememberStoragePermissionState
import app.ui.modifiers.noRippleClickable
import coil.compose.AsyncImage
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import home.models.HomeStyle
import kotlinx.collections.immutable.ImmutableList

@Composable
fun HomeStyleRow(
    styles: ImmutableList<HomeStyle>,
    onStyleClick: (style: HomeStyle) -> Unit = {},
) {
    // An empty styles list still yields a row that takes up its 16dp top padding.
    LazyRow(
        modifier = Modifier.padding(top = 16.dp),
        state = rememberLazyListState(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items(
            items = styles,
        ) { style ->
            StyleItem(
                style = style,
                onStyleClick = onStyleClick,
            )
        }
    }
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun StyleItem(
    style: HomeStyle,
    onStyleClick: (style: HomeStyle) -> Unit = {},
) {
    // The click goes through once storage access is granted
    val permissionState = rememberStoragePermissionState {
        onStyleClick(style)
    }

    Box(
        modifier = Modifier
            .height(176.dp)
            .width(135.dp)
            .clip(RoundedCornerShape(10.dp))
            .noRippleClickable {
                // A tap without permission never calls onStyleClick directly here; it only starts
                // the request.
                if (permissionState.status.isGranted) {
                    onStyleClick(style)
                } else {
                    permissionState.launchPermissionRequest()
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        // The drawable placeholder shows while style.image loads, and Crop fills the 135 by 176 dp
        // card, cutting off any overflow rather than leaving bars.
        AsyncImage(
            model = style.image,
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            placeholder = painterResource(id = R.drawable.home_screen_style_background),
            contentScale = ContentScale.Crop,
        )

        // Three colours get evenly spaced stops at 0, 0.5 and 1, so on the 176dp card the top 88dp
        // stay clear and the overlay fades in from there to the bottom edge.
        val brush = Brush.verticalGradient(
            colors = listOf(Color.Transparent, Color.Transparent, StyleOverlayColor),
            startY = 0f,
        )
        // Declared after the image and before the text, so it darkens the picture but not the
        // label.
        Box(modifier = Modifier
            .fillMaxSize()
            .background(brush = brush))

        // Sits at the bottom start, over the darkest part of the gradient, and cuts long names to
        // one line with an ellipsis.
        Text(
            text = style.name,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(16.dp),
            color = MaterialTheme.colors.onPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.button,
        )
    }
}
