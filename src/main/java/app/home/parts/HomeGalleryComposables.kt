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
import ui.padding.h0_2
import z5.g0_2
import z7.j_2

object HomeGalleryComposables {

    /**
     * weight() comes from the h0_2 receiver; with weight(1f), the text fills whatever width
     * remains after the 16 dp icon is measured, so the icon keeps its full size.
     */
    val galleryButtonContent: @Composable h0_2.() -> Unit = {
        Text(
            stringResource(R.string.gallery_button_text), Modifier
                .fillMaxWidth()
                .weight(1f),
            g0_2.a().n(),
            textAlign = j_2.h(j_2.b.a()),
            style = g0_2.c().b(),
        )
        Icon(
            painterResource(R.drawable.gallery_button_icon), "", Modifier.size(16.dp)
        )
    }
}
