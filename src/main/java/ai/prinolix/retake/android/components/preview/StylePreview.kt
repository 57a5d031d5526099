package ai.prinolix.retake.android.components.preview

import ai.prinolix.headshot.entities.Asset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Add support to Show media
 * Supported assets image, video and comparable image.
 *
 * @param asset can be one of Asset.Image, Asset.Video, Asset.ComparableImage
 *
 */
@Composable
fun StylePreview(
    asset: Asset,
    modifier: Modifier = Modifier,
    animate: Boolean = false,
    animationTime: Int = 1500,
    showGradient: Boolean = false,
) {
    // A plain image goes through ComparePreview with the same path on both sides and animation
    // off, so both halves match. Video ignores modifier, animation and gradient, and any other
    // asset type renders nothing.
    when (asset) {
        is Asset.Image -> ComparePreview(
            asset.path,
            asset.path,
            modifier,
            animate = false,
            showGradient = showGradient
        )
        is Asset.Video -> VideoPreview(asset)
        is Asset.ComparableImage -> {
            ComparePreview(
                before = asset.before,
                after = asset.after,
                modifier = modifier,
                animationTime = animationTime,
                animate = animate,
                showGradient = showGradient
            )
        }
        else -> {}
    }
}
