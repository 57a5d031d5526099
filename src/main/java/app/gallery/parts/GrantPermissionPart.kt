/*
 * Builds a screen that asks the user to grant a permission. Its top area stacks a background
 * image, an illustration and a gradient fade. Below that sit a title, a description and a button.
 * Tapping the button logs an analytics event and then opens the app's settings page.
 */
package app.gallery.parts

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.analytics5.AnalyticsEvent
import app.analytics.LocalNavigationAnalytics
import resources.R
import app.android.utils.openAppSettings

/**
 * The caller's modifier is applied only to the outer Column. Every child starts from a fresh
 * Modifier, so outside sizing or padding never reaches the inner parts.
 */
@Composable
fun GrantPermissionPart(modifier: Modifier = Modifier) {
	// Composition locals can only be read during composition, not inside the onClick lambda. So
	// the analytics logger and context are captured here and used later by the button.
	val analytics = LocalNavigationAnalytics.current
	val context = LocalContext.current
	Column(
		modifier = modifier
	) {
		// In a Column, unweighted children are measured first. This weight(1f) gives the artwork
		// whatever height is left after the text block, so on short screens the image area shrinks
		// while the text and button keep their natural size.
		Box(
			modifier = Modifier
				.fillMaxWidth()
				.padding(bottom = 30.dp)
				.weight(1f)
		) {
			// Drawn first so it sits behind the other layers. Crop fills the whole box and trims
			// any overflow.
			Image(
				painter = painterResource(R.drawable.permission_background),
				contentDescription = "",
				modifier = Modifier.fillMaxSize(),
				contentScale = ContentScale.Crop,
			)
			// Padding comes before fillMaxWidth, so the illustration fills the width minus 44dp on
			// each side. Fit then scales it without cutting anything off.
			Image(
				painter = painterResource(R.drawable.permission_illustration),
				contentDescription = "",
				modifier = Modifier
					.align(Alignment.TopCenter)
					.padding(start = 44.dp, top = 55.dp, end = 44.dp)
					.fillMaxWidth(),
				contentScale = ContentScale.Fit,
			)
			// Fades the bottom of the illustration into the background color.
			Box(
				modifier = Modifier
					.height(200.dp)
					.fillMaxSize()
					.align(Alignment.BottomCenter)
					.background(
						brush = Brush.verticalGradient(
							colors = listOf(
								MaterialTheme.colorScheme.background.copy(alpha = 0f),
								MaterialTheme.colorScheme.background.copy(alpha = .4f),
								MaterialTheme.colorScheme.background.copy(alpha = .6f),
								MaterialTheme.colorScheme.background.copy(alpha = .8f),
								MaterialTheme.colorScheme.background,
								MaterialTheme.colorScheme.background,
							),
						)
					)
			)
		}
		// This block has no weight, so its height is fixed by its content.
		Column(
			horizontalAlignment = Alignment.CenterHorizontally,
		) {
			Text(
				text = stringResource(R.string.permission_title),
				color = MaterialTheme.colorScheme.onBackground,
				style = MaterialTheme.typography.titleLarge,
			)
			Text(
				text = stringResource(R.string.permission_description),
				style = MaterialTheme.typography.bodyMedium,
				color = MaterialTheme.colorScheme.onBackground,
				modifier = Modifier.padding(top = 4.dp),
				textAlign = TextAlign.Center,
			)
			// The 100dp corner radius exceeds half the button's height, at least 32dp of vertical
			// padding plus content. Compose clamps it, so both ends come out fully round.
			Button(
				onClick = {
					analytics.log(AnalyticsEvent.GrantPermission)
					context.openAppSettings()
				},
				modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp),
				shape = RoundedCornerShape(100.dp),
				colors = ButtonDefaults.buttonColors(
					containerColor = MaterialTheme.colorScheme.primary,
					contentColor = MaterialTheme.colorScheme.onPrimary
				),
				contentPadding = PaddingValues(horizontal = 10.dp, vertical = 16.dp)
			) {
				// Padding is applied before size, so the 14dp icon gets a 4dp gap on its right,
				// taking 18dp in total.
				Icon(
					painter = painterResource(id = R.drawable.baseline_security_24),
					contentDescription = "",
					modifier = Modifier.padding(end = 4.dp).size(14.dp)
				)
				Text(
					text = stringResource(R.string.grant_permission)
				)
			}
		}
	}
}
