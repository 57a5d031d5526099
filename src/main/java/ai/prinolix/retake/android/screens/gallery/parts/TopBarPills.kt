/*
 * Renders a horizontally scrolling row of gallery source pills, each showing a pill's name and an
 * icon chosen from its gallery type. TopBarPills reads the storage permission state once and
 * passes the same disabled flag to every item. That flag depends on the selected pill, not on the
 * item being drawn. TopBarPillsItem turns the selected and disabled flags into colours, and a tap
 * hands the item back through onSelect, so the caller holds the selection, which is matched by
 * equality.
 */
package ai.prinolix.retake.android.screens.gallery.parts

import ai.prinolix.retake.R
import ai.prinolix.retake.android.components.modifiers.noRippleClickable
import ai.prinolix.retake.android.utils.rememberStoragePermissionState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.isGranted
import com.vyroai.gallery.entities.GalleryPillType
import com.vyroai.gallery.entities.GalleryType
import kotlinx.collections.immutable.ImmutableList

@Composable
fun TopBarPills(
    galleryPills: ImmutableList<GalleryPillType>,
    selected: GalleryPillType?,
    onSelect: (GalleryPillType) -> Unit = {}
) {
    // Read once here rather than per item, so every pill shares one permission state.
    val storagePermissionState = rememberStoragePermissionState()
    LazyRow(
        modifier = Modifier.padding(start = 16.dp),
        horizontalArrangement = Arrangement.Absolute.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Every pill gets the same disabled value: with pills Phone, Google and Unsplash,
        // selecting Phone without permission marks all three disabled, not only Phone. Taps still
        // reach onSelect, because the click modifier is not gated on disabled.
        items(galleryPills) { item ->
            TopBarPillsItem(
                title = item.name,
                icon = item.screenType.getIcon,
                isSelected = item == selected,
                // Phone gallery selected without storage permission shows the pills as disabled
                disabled = selected?.screenType == GalleryType.PhoneGallery && !storagePermissionState.status.isGranted,
                onClick = { onSelect(item) }
            )
        }
    }
}

@Composable
fun TopBarPillsItem(
    title: String,
    icon: Int,
    isSelected: Boolean,
    disabled: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .noRippleClickable(onClick)
            .background(
                color = when {
                    // The disabled case is checked first, so a selected but disabled pill uses
                    // surfaceVariant instead of primary; an unselected pill looks the same whether
                    // disabled or not.
                    isSelected && disabled -> MaterialTheme.colorScheme.surfaceVariant
                    isSelected -> MaterialTheme.colorScheme.primary
                    else -> MaterialTheme.colorScheme.surface
                },
                shape = RoundedCornerShape(20.dp)
            )
            .border(
                width = 1.dp,
                color = when {
                    isSelected && disabled -> MaterialTheme.colorScheme.surfaceVariant
                    isSelected -> MaterialTheme.colorScheme.primary
                    else -> MaterialTheme.colorScheme.outline
                },
                shape = RoundedCornerShape(20.dp)
            )
            .padding(top = 8.dp, bottom = 8.dp, start = 12.dp, end = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Text and icon use onPrimary only when the pill is selected and enabled, matching the
        // primary background; every other state uses onSurfaceVariant.
        Text(
            text = title,
            color = if (isSelected && !disabled) {
                MaterialTheme.colorScheme.onPrimary
            } else MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelLarge
        )

        Icon(
            modifier = Modifier
                .padding(start = 8.dp)
                .height(18.dp),
            painter = painterResource(id = icon),
            contentDescription = "",
            tint = if (isSelected && !disabled) {
                MaterialTheme.colorScheme.onPrimary
            } else MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

/**
 * The when has no else branch, so it compiles only while these three cases cover GalleryType; a
 * new type needs a branch here.
 */
val GalleryType.getIcon: Int
    @Composable get() = when (this) {
        GalleryType.PhoneGallery -> R.drawable.down_arrow
        GalleryType.Google -> R.drawable.google_ic
        GalleryType.Unsplash -> R.drawable.unsplash_ic
    }
