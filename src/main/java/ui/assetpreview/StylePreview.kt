/*
 * Chooses a preview composable for an Asset by its subtype. Plain images, comparable images and
 * gender-specific pairs go through ComparePreview, videos go through VideoPreview, and any other
 * subtype draws nothing. The animation, label and separator flags reach only the comparison
 * branches. The plain image branch forces animation off, and the video branch ignores modifier and
 * every flag.
 */
package ui.assetpreview

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.android.utils.selectByGender
import app.entities.Asset
import app.entities.Prompt

@Composable
fun StylePreview(
    asset: Asset,
    modifier: Modifier = Modifier,
    animate: Boolean = false,
    durationMillis: Int = 1500,
    showLabels: Boolean = false,
    showSeparator: Boolean = false,
    args: Prompt.Args = Prompt.Args.None,
) {
    when (asset) {
        is Asset.Image -> {
            // A single image is passed as both sides, so the two halves are identical.
            ComparePreview(
                asset.path,
                asset.path,
                modifier = modifier,
                allowAnimation = false,
                showBeforeAfterText = showLabels,
            )
        }

        is Asset.Video -> {
            VideoPreview(asset)
        }
        is Asset.GenderSpecificComparable->{
            // args decides which pair is returned. Its first and second go in the same positions
            // as before and after in the ComparableImage branch below.
            val selected = asset.selectByGender(args)
            ComparePreview(
                selected.first,
                selected.second,
                modifier = modifier,
                animationDuration = durationMillis,
                allowAnimation = animate,
                showBeforeAfterText = showLabels,
                showBrightLine = showSeparator,
            )
        }
        is Asset.ComparableImage -> {
            ComparePreview(
                asset.before,
                asset.after,
                modifier = modifier,
                animationDuration = durationMillis,
                allowAnimation = animate,
                showBeforeAfterText = showLabels,
                showBrightLine = showSeparator,
            )
        }

        else -> {}
    }
}
