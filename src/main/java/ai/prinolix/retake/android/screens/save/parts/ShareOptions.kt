/*
 * Renders a two-colour heading followed by a row of tappable icons, one for each entry of
 * shareOptionList. Tapping an icon passes that entry back to the caller through selectOption. The
 * heading and the row are emitted as siblings with no wrapper, so the caller's container decides
 * how they stack.
 */
package ai.prinolix.retake.android.screens.save.parts

import ai.prinolix.retake.android.components.modifiers.noRippleClickable
import ai.prinolix.retake.android.screens.save.models.ShareOptionItem
import ai.prinolix.retake.android.screens.save.models.shareOptionList
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

@Composable
fun ShareOptions(
    selectOption: (ShareOptionItem) -> Unit
) {

    // The heading is one annotated string, so both spans share titleLarge sizing and differ only
    // in colour: the first word uses primary and the rest uses onSurface.
    val annotatedString = buildAnnotatedString {
        withStyle(
            style = MaterialTheme.typography.titleLarge.toSpanStyle().copy(
                MaterialTheme.colorScheme.primary
            )
        ) {
            append("Share")
        }
        withStyle(
            style = MaterialTheme.typography.titleLarge.toSpanStyle().copy(
                MaterialTheme.colorScheme.onSurface
            )
        ) {
            append(" your Art with the world!")
        }
    }
    // Title
    Text(text = annotatedString, modifier = Modifier)

    // List of options
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 7.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Icons keep list order, and SpaceBetween pushes the first and last icons to the 7dp side
        // padding.
        shareOptionList.forEach {
            // Option item
            Image(
                painter = painterResource(it.icon),
                contentDescription = "",
                modifier = Modifier
                    .size(58.dp)
                    .noRippleClickable {
                        // Here `it` is the item for this icon, captured when its click handler is
                        // built, so each icon reports its own entry.
                        selectOption(it)
                    }
            )
        }
    }
}
