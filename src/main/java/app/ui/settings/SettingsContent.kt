/*
 * Builds the settings screen as one scrolling column: a tappable premium banner for users who are
 * not premium, then a feedback group and a share group of rows. Each row is a SettingsItem, a
 * surface-colored box with an icon and a title, whose tap action and corner shape come entirely
 * from the modifier its caller passes in. The premium flag and the navigator are read from
 * composition locals, so both must be provided above SettingsContent. Groups set their rows 2dp
 * apart and round only the top corners of the first row and the bottom corners of the last, so
 * each group reads as one card.
 */
package app.ui.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.destinations.PaymentScreenDestination
import app.providers.DestinationNavigatorLocal
import app.providers.PremiumLocal
import app.ui.modifiers.emailLink
import app.ui.modifiers.link
import app.ui.modifiers.noRippleClickable
import app.ui.modifiers.openApp
import resources.R

/**
 * Three feedback rows; the first opens email through emailLink, the other two pass a string
 * resource id to link.
 */
@Composable
fun FeedbackColumn(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Only this row in the screen passes showArrow = true, so it is the only one with a
        // trailing arrow.
        SettingsItem(
            modifier = Modifier
                .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                .emailLink(),
            titleId = R.string.feedback_email_title,
            iconId = R.drawable.ic_feedback_email,
            showArrow = true,
        )
        SettingsItem(
            modifier = Modifier.link(R.string.feedback_link_url),
            titleId = R.string.feedback_link_title,
            iconId = R.drawable.ic_feedback_link,
        )
        SettingsItem(
            modifier = Modifier
                .clip(RoundedCornerShape(bottomEnd = 20.dp, bottomStart = 20.dp))
                .link(R.string.feedback_bottom_link_url),
            titleId = R.string.feedback_bottom_link_title,
            iconId = R.drawable.ic_feedback_bottom_link,
        )
    }
}

/**
 * Root of the settings screen; the banner appears only when PremiumLocal holds false.
 */
@Composable
fun SettingsContent() {
    val scrollState = rememberScrollState()
    val isPremium = PremiumLocal.current
    // padding comes before verticalScroll, so the 16dp inset stays fixed around the scrolling
    // area, and 20dp separates the banner and both groups.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .padding(16.dp)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        if (isPremium.not()) {
            SettingsTopContent(modifier = Modifier.fillMaxWidth())
        }
        FeedbackColumn()
        ShareColumn()
    }
}

/**
 * Draws one row; the caller's modifier is applied before fillMaxWidth and background, so a clip
 * passed in also rounds the surface fill, and the caller's click modifier covers the whole row.
 */
@Composable
fun SettingsItem(
    modifier: Modifier = Modifier,
    titleId: Int,
    iconId: Int,
    showArrow: Boolean = false,
) {
    // Height example: the 24dp image plus 16dp vertical padding on each side gives 56dp, and the
    // box's own 16dp padding on each side brings the row to 88dp.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface)
            .padding(16.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(iconId),
                contentDescription = "",
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .size(24.dp),
            )
            Text(
                text = stringResource(titleId),
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.body1,
            )
        }
        // The arrow is a second Box child aligned to CenterEnd, layered over the Row rather than
        // placed in it.
        if (showArrow) {
            // padding, then size, then padding: the slot is 56dp wide and 24dp tall, and the icon
            // is drawn in the inner 24 by 16dp area.
            Icon(
                painter = painterResource(R.drawable.ic_arrow),
                contentDescription = "",
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .size(24.dp)
                    .padding(vertical = 4.dp)
                    .align(Alignment.CenterEnd),
            )
        }
    }
}

/**
 * Premium banner; tapping anywhere on it navigates to PaymentScreenDestination using the navigator
 * from DestinationNavigatorLocal.
 */
@Composable
fun SettingsTopContent(modifier: Modifier) {
    val navigator = DestinationNavigatorLocal.current
    // clip sits before noRippleClickable and background, so both the tap area and the gradient are
    // rounded to 24dp.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(24.dp))
            .noRippleClickable {
                navigator.navigate(PaymentScreenDestination)
            }
            .background(
                brush = Brush.horizontalGradient(
                    listOf(
                        MaterialTheme.colors.background,
                        Color(0xFFF1B38D),
                        Color(0xFFF4CAB1),
                        Color(0xFFF4CAB1),
                        Color(0xFFF6DAC9),
                        MaterialTheme.colors.primary,
                        MaterialTheme.colors.primary,
                    )
                )
            ),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_premium_banner),
            contentDescription = "",
            modifier = Modifier.size(124.dp),
        )
        // weight(1F) gives the text column the width left after the 124dp image, the 56dp arrow
        // slot and two 8dp gaps.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1F)
                .align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.premium_banner_title),
                color = MaterialTheme.colors.onPrimary,
                style = MaterialTheme.typography.body1,
            )

            // Adds one body2 line for each id in getTopLabelIds, under the body1 title.
            getTopLabelIds().forEach {
                Text(
                    text = stringResource(it),
                    color = MaterialTheme.colors.onPrimary,
                    style = MaterialTheme.typography.body2,
                )
            }
        }
        Icon(
            painter = painterResource(R.drawable.ic_arrow),
            contentDescription = "",
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .size(24.dp)
                .padding(vertical = 4.dp)
                .align(Alignment.CenterVertically),
            tint = MaterialTheme.colors.onPrimary
        )
    }
}

// Feature lines shown under the premium banner title.
fun getTopLabelIds() = listOf(
    R.string.premium_feature_1, R.string.premium_feature_2, R.string.premium_feature_3
)

/**
 * Four share rows, each sending a message string through openApp with a package name, or null in
 * the first row.
 */
@Composable
fun ShareColumn(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Here openApp is applied before clip, whereas the last row clips first; the corner clip
        // still reaches the background drawn inside SettingsItem.
        SettingsItem(
            modifier = Modifier
                .openApp(packageName = null, message = "https://share.example/app")
                .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)),
            titleId = R.string.share_app_title,
            iconId = R.drawable.ic_share_app,
        )
        SettingsItem(
            modifier = Modifier
                .openApp(
                    packageName = "com.pinterest",
                    message = "https://share.example/pinterest",
                ),
            titleId = R.string.share_pinterest_title,
            iconId = R.drawable.ic_pinterest,
        )
        SettingsItem(
            modifier = Modifier
                .openApp(
                    packageName = "com.instagram.android",
                    message = "https://share.example/instagram",
                ),
            titleId = R.string.share_instagram_title,
            iconId = R.drawable.ic_instagram,
        )
        // Last row of the group, so only its bottom corners are rounded to match the top corners
        // of the first row.
        SettingsItem(
            modifier = Modifier
                .clip(RoundedCornerShape(bottomEnd = 20.dp, bottomStart = 20.dp))
                .openApp(
                    packageName = "com.ss.android.ugc.trill",
                    message = "https://share.example/tiktok",
                ),
            titleId = R.string.share_tiktok_title,
            iconId = R.drawable.ic_tiktok,
        )
    }
}
