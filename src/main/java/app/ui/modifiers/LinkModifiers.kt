/*
 * Adds click handlers that leave the app through intents: composing a support email, opening a URL
 * held in a string resource, or sending text to a given package. The context and strings are read
 * during composition, because LocalContext and stringResource need a composable scope. The click
 * lambdas then capture them.
 */
package app.ui.modifiers

import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.net.toUri
import app.R
import app.android.utils.findActivity
import app.android.utils.showToast

fun Modifier.emailLink(): Modifier = composed {
    val context = LocalContext.current
    val emailTitle = stringResource(id = R.string.email_subject)
    clickable {
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        with(emailIntent) {
            data = "mailto:".toUri()
            putExtra(Intent.EXTRA_EMAIL, arrayOf("support@app.example"))
            putExtra(Intent.EXTRA_SUBJECT, emailTitle)
            putExtra(Intent.EXTRA_TEXT, "")
        }
        // The intent is started from the Activity found from the context, so if none is found the
        // click does nothing.
        context.findActivity()?.startActivity(emailIntent)
    }
}

fun Modifier.link(link: Int): Modifier = composed {
    val context = LocalContext.current
    // The resource id is resolved and parsed as a Uri once per composition, not on each click.
    val privacyPolicy = stringResource(id = link).toUri()
    clickable {
        context.startActivity(Intent(Intent.ACTION_VIEW, privacyPolicy))
    }
}

fun Modifier.openApp(
    packageName: String?,
    message: String
): Modifier = composed {
    val context = LocalContext.current
    noRippleClickable {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, message)
            // A null package leaves the share target unrestricted.
            setPackage(packageName)
        }
        // A failure to start, such as no app for the package, is caught and shown as a toast.
        kotlin.runCatching {
            context.startActivity(intent)
        }.onFailure {
            context.showToast(context.getString(R.string.app_not_found))
        }
    }
}
