package app.home.parts

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.text.style.TextAlign

object HomeGalleryComposables {

    /**
     * weight() comes from the RowScope receiver; with weight(1f), the text fills whatever width
     * remains after the 16 dp icon is measured, so the icon keeps its full size.
     */
    val galleryButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.gallery_button_text), Modifier
                .fillMaxWidth()
                .weight(1f),
            MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.bodyMedium,
        )
        Icon(
            painterResource(R.drawable.gallery_button_icon), "", Modifier.size(16.dp)
        )
    }
}
