/*
 * Draws the bottom of the discount screen: a full-width rounded continue button that passes taps
 * to the caller's onClick, then a centered row of three small captions split by thin vertical
 * bars. The two outer captions are underlined and get URL string resources through the link
 * modifier, while the middle one is plain text. All colors come from the MaterialTheme color
 * scheme, so the footer follows the active theme.
 */
package app.discount.parts

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.R
import app.ui.modifiers.link
import app.ui.modifiers.noRippleClickable

/**
 * The caller's modifier goes to the outer Column only, and the button and caption row stretch to
 * its full width.
 */
@Composable
fun DiscountScreenFooter(
    modifier: Modifier,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top
    ) {
        DiscountContinueButton(onClick = onClick)
        // spacedBy(10.dp) leaves a 10dp gap between each pair of children, so every bar sits 10dp
        // from the captions on both sides, and CenterHorizontally keeps the group centered when it
        // is narrower than the row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier.link(R.string.footer_start_url),
                text = stringResource(R.string.footer_start_text),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.bodySmall.copy(textDecoration = TextDecoration.Underline)
            )
            VerticalLine(modifier = Modifier.align(Alignment.CenterVertically))
            Text(
                text = stringResource(R.string.footer_center_text),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.bodySmall
            )
            VerticalLine(modifier = Modifier.align(Alignment.CenterVertically))
            Text(
                modifier = Modifier.link(R.string.footer_end_url),
                text = stringResource(R.string.footer_end_text),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.bodySmall.copy(textDecoration = TextDecoration.Underline)
            )
        }
    }
}

@Composable
private fun DiscountContinueButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Modifier order matters: the click handler comes before padding, so the 16dp gap below the
    // button also takes taps, while clip and background come after padding, so the rounded
    // primary-colored shape leaves that gap out.
    Box(
        modifier = modifier
            .noRippleClickable(onClick = { onClick() })
            .padding(
                bottom = 16.dp
            )
            .clip(RoundedCornerShape(36.dp))
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.primary)
    ) {
        // Padding of 20dp on every side sets the button height to one line of titleMedium text
        // plus 40dp.
        Text(
            modifier = Modifier
                .padding(20.dp)
                .align(Alignment.Center),
            text = stringResource(R.string.continue_label),
            color = MaterialTheme.colorScheme.onPrimary,
            style = MaterialTheme.typography.titleMedium
        )
        // Padding, then size 24dp, then padding 4dp leaves a 16dp drawing area (24 minus 4 on each
        // side) set 12dp in from the right edge, and the tint gives the arrow the label's color.
        Image(
            modifier = Modifier
                .padding(end = 12.dp)
                .size(24.dp)
                .align(Alignment.CenterEnd)
                .padding(4.dp),
            painter = painterResource(R.drawable.ic_continue_arrow),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary),
            contentDescription = stringResource(R.string.continue_icon_description)
        )
    }
}

@Composable
private fun VerticalLine(modifier: Modifier = Modifier) {
    // A 1dp by 9dp bar in the caption text color.
    Box(
        modifier = modifier
            .width(1.dp)
            .height(9.dp)
            .background(MaterialTheme.colorScheme.onBackground)
    )}
