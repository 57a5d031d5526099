/*
 * Makes an element, when tapped, open the URL held in a string resource with an ACTION_VIEW
 * intent.
 */
package ai.prinolix.retake.android.components.modifiers

import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

/**
 * composed is needed because LocalContext and stringResource can only be read during composition.
 */
fun Modifier.link(@StringRes url: Int): Modifier = composed {
    val context = LocalContext.current
    val uri = Uri.parse(stringResource(url))
    clickable {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
