/*
 * Draws a rounded pill button for the top bar that shows a title and a trailing icon, and calls
 * back when it is tapped. TopBarPills reads the storage permission state and passes whether it is
 * not granted to TopBarPillsItem. TopBarPillsItem picks its background, border and content colours
 * from its selected and permission flags. When the permission is missing, a selected pill is drawn
 * in muted surface-variant colours instead of the primary colour.
 */
package app.gallery.parts

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.R
import app.android.utils.rememberStoragePermissionState
import app.ui.modifiers.noRippleClickable
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun TopBarPills(
    title: String?,
    onSelect: () -> Unit,
) {
    // Reading the permission status here ties the pill's look to the current storage permission,
    // so callers pass no permission argument.
    val mediaPermissionState = rememberStoragePermissionState()
    // A null title falls back to the fixed label "Recents". selected keeps its default of true, so
    // only the permission flag changes the look.
    TopBarPillsItem(
        title = title ?: "Recents",
        iconRes = R.drawable.ic_chevron_down,
        isPermissionDenied = !mediaPermissionState.status.isGranted,
        onClick = { onSelect() },
    )
}

@Composable
fun TopBarPillsItem(
    title: String,
    iconRes: Int,
    selected: Boolean = true,
    isPermissionDenied: Boolean,
    onClick: () -> Unit,
) {
    // Denied takes priority over selected: with selected=true and isPermissionDenied=true the fill
    // is surfaceVariant, not primary. An unselected pill ignores the permission flag.
    val backgroundColor =
        when {
            selected && isPermissionDenied -> MaterialTheme.colorScheme.surfaceVariant
            selected -> MaterialTheme.colorScheme.primary
            else -> MaterialTheme.colorScheme.surface
        }

    val borderColor =
        when {
            selected && isPermissionDenied -> MaterialTheme.colorScheme.surfaceVariant
            selected -> MaterialTheme.colorScheme.primary
            else -> MaterialTheme.colorScheme.outline
        }

    // Click handling comes first in the chain, so the whole pill, padding included, responds to
    // taps without a ripple. Background and border share the 20.dp corner shape, so the outline
    // follows the fill.
    Row(
        modifier =
            Modifier
                .noRippleClickable(onClick)
                .background(backgroundColor, RoundedCornerShape(20.dp))
                .border(1.dp, borderColor, RoundedCornerShape(20.dp))
                .padding(start = 12.dp, top = 8.dp, end = 10.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The text and the icon use the same colour rule: onPrimary only on a primary-filled pill,
        // and onSurfaceVariant otherwise.
        Text(
            text = title,
            color = if (selected && !isPermissionDenied) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelLarge,
        )
        val textColor = if (selected && !isPermissionDenied) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurfaceVariant
        val chevronIcon = painterResource(iconRes)
        Icon(
            painter = chevronIcon,
            contentDescription = "",
            modifier =
                Modifier
                    .padding(start = 8.dp)
                    .size(18.dp),
            tint = textColor,
        )
    }
}
