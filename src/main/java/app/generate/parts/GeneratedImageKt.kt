/*
 * Shows a generated image with Compose, either as a single picture or as a before/after
 * comparison, and can overlay a tappable watermark. Each image view keeps the loaded picture's
 * intrinsic width and height in remembered state. Coil's AsyncImage onState callback fills that
 * state in, and the pair then picks fill-height or fill-width scaling and is passed to
 * dominantConstraint. The size starts as 0f to 0f, so the first composition fills width until a
 * painter reports its size and triggers a recomposition. Tapping the watermark's small badge opens
 * the payment screen.
 */
package app.generate.parts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.R
import app.destinations.PaymentScreenDestination
import app.entities.Image
import app.providers.DestinationNavigatorLocal
import app.providers.PremiumLocal
import app.providers.networkLocal
import app.ui.beforeafter.BeforeAfterLayout
import app.ui.modifiers.dominantConstraint
import app.ui.modifiers.noRippleClickable
import coil.compose.AsyncImage
import generate.models.GenerateType

@Composable
fun GeneratedImage(
    currentImage: Image,
    url: String,
    showWatermark :Boolean = false,
    modifier: Modifier = Modifier,
    generateType: GenerateType
) {
    val context = LocalContext.current
    // Holds width to height of the loaded image; while it is still 0f to 0f the tall check below
    // is false, so width filling applies.
    var containerSize by remember { mutableStateOf(0f to 0f) }
    val isPremium = PremiumLocal.current
    // Comparison slider position, starting at 50f; onPositionChange clamps only from above, so a
    // drag to 92f stores 85f while 10f is kept as is.
    var beforeAfterSliderPos by remember { mutableStateOf(50f) }

    // A portrait image such as 800f to 1200f makes the box fill height; landscape, square and the
    // initial zero pair fill width.
    val modifierValue = if (containerSize.second > containerSize.first) {
        modifier.fillMaxHeight()
    } else {
        modifier.fillMaxWidth()
    }

    Box(
        modifier = modifierValue,
        contentAlignment = Alignment.TopStart
    ) {
        // The two AI types show only the result, which can come from the network or from local
        // storage; every other type compares the remote url (before) with the local file from
        // currentImage.path (after).
        if(generateType == GenerateType.AiPhotos || generateType == GenerateType.AiCharacter) {
            GeneratedImageView(
                currentImage, url
            )
        }else {
            BeforeAfterLayout(
                beforeContent = {
                    val contentScale = if (containerSize.second > containerSize.first) {
                        ContentScale.FillHeight
                    } else {
                        ContentScale.FillWidth
                    }
                    AsyncImage(
                        model = url,
                        contentDescription = "Generated Image",
                        modifier = Modifier
                            .dominantConstraint(containerSize.first, containerSize.second)
                            .clip(RoundedCornerShape(20.dp))
                            .align(Alignment.Center),
                        onState = { state ->
                            state.painter?.run {
                                val size = intrinsicSize
                                // Only the first loaded size is kept
                                if (containerSize.first == 0f) {
                                    containerSize = size.width to size.height
                                }
                            }
                        },
                        contentScale = contentScale
                    )

                },
                afterContent = {
                    val imagePath = resolveImagePath(context, currentImage.path)
                    val contentScale = if (containerSize.second > containerSize.first) {
                        ContentScale.FillHeight
                    } else {
                        ContentScale.FillWidth
                    }

                    AsyncImage(
                        model = imagePath,
                        contentDescription = "Generated Image",
                        modifier = Modifier
                            .dominantConstraint(containerSize.first, containerSize.second)
                            .clip(RoundedCornerShape(20.dp))
                            .align(Alignment.Center),
                        onState = { state ->
                            state.painter?.run {
                                val size = intrinsicSize
                                // Unlike the before side, this writes on every state that has a
                                // painter, so the local image's intrinsic size replaces whatever
                                // was stored.
                                containerSize = size.width to size.height
                            }
                        },
                        contentScale = contentScale
                    )

                },
                position = beforeAfterSliderPos,
                onPositionChange = { dragDelta ->
                    beforeAfterSliderPos = dragDelta.coerceAtMost(85f)
                },
            )

        }

        // Both conditions are needed: premium users never see it, and callers must opt in. It is
        // declared after the image content, so it draws on top at the bottom end, 8dp from the
        // edge.
        if (!isPremium && showWatermark)
            ReshotWaterMark(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(
                        end = 8.dp
                    )
            )
    }
}


/**
 * Shows one image, loading url when networkLocal reports a connection and otherwise the local file
 * resolved from currentImage.path; scaling follows the same portrait or landscape rule, using its
 * own remembered size.
 */
@Composable
fun GeneratedImageView(
    currentImage: Image,
    url :String
) {
    val context = LocalContext.current
    val networkAvailable = networkLocal.current
    // This size is separate from the caller's, so for AI types the outer box in GeneratedImage
    // keeps its 0f to 0f pair and always fills width.
    var containerSize by remember { mutableStateOf(0f to 0f) }
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        if (networkAvailable){
            val contentScale = if (containerSize.second > containerSize.first) {
                ContentScale.FillHeight
            } else {
                ContentScale.FillWidth
            }
            AsyncImage(
                model = url,
                contentDescription = "Generated Image",
                modifier = Modifier
                    .dominantConstraint(containerSize.first, containerSize.second)
                    .clip(RoundedCornerShape(20.dp))
                    .align(Alignment.Center),
                onState = { state ->
                    state.painter?.run {
                        val size = intrinsicSize
                        // Only the first loaded size is kept
                        if (containerSize.first == 0f) {
                            containerSize = size.width to size.height
                        }
                    }
                },
                contentScale = contentScale
            )
        }else{
            val imagePath = resolveImagePath(context, currentImage.path)
            val contentScale = if (containerSize.second > containerSize.first) {
                ContentScale.FillHeight
            } else {
                ContentScale.FillWidth
            }
                AsyncImage(
                    model = imagePath,
                    contentDescription = "Generated Image",
                    modifier = Modifier
                        .dominantConstraint(containerSize.first, containerSize.second)
                        .clip(RoundedCornerShape(20.dp))
                        .align(Alignment.Center),
                    onState = { state ->
                        state.painter?.run {
                            val size = intrinsicSize
                            // The offline branch has no first-size guard and stores the size on
                            // every painter state.
                            containerSize = size.width to size.height
                        }
                    },
                    contentScale = contentScale
                )
        }
    }
}



/**
 * Draws the watermark drawable in a 130 by 75 dp area with a translucent dark rounded background,
 * plus a 17 dp badge at its top end that opens the payment screen.
 */
@Composable
fun ReshotWaterMark(
    modifier: Modifier = Modifier
) {

    val navigator = DestinationNavigatorLocal.current

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The first 4dp padding leaves a margin outside the clipped background, and the second 8dp
        // padding insets the drawable inside it, because modifiers apply in order.
        androidx.compose.foundation.Image(
            painter = painterResource(R.drawable.ic_watermark),
            contentDescription = "Reshot Watermark",
            modifier = Modifier
                .width(130.dp)
                .height(75.dp)
                .padding(4.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(Color(0x66101415))
                .padding(8.dp),
            contentScale = ContentScale.Crop
        )
        // Declared second, so it draws over the watermark; the tap area spans the whole 17 dp
        // badge because size is applied before the click handler.
        androidx.compose.foundation.Image(
            painter = painterResource(R.drawable.ic_remove_watermark),
            contentDescription = "remove_watermark",
            modifier = Modifier
                .size(17.dp)
                .noRippleClickable {
                    // Uses the navigator provided through DestinationNavigatorLocal, so this only
                    // works under a composition that supplies it.
                    navigator.navigate(PaymentScreenDestination)
                }
                .align(Alignment.TopEnd)
                .clip(RoundedCornerShape(20.dp))
                .background(MaterialTheme.colorScheme.inverseSurface)
                .padding(2.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.inverseOnSurface)
        )
    }
}
