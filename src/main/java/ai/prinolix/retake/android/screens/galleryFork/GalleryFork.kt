/*
 * Routes the user through picking a gallery image and then generating, without any UI of its own.
 * On first entry it opens the gallery. A picked result forwards to the generate screen with the
 * path and gender from the gallery plus the style and type from this screen's args, while a cancel
 * closes this screen. Two saveable flags record which hop has run, so that re-entering composition
 * never repeats the gallery and, after generate, pops this screen instead.
 */
package ai.prinolix.retake.android.screens.galleryFork

import ai.prinolix.headshot.entities.Style
import ai.prinolix.retake.android.models.GalleryScreenResult
import ai.prinolix.retake.android.models.GenderNavArgs
import ai.prinolix.retake.android.models.StyleNavArgs
import ai.prinolix.retake.android.screens.destinations.GalleryScreenDestination
import ai.prinolix.retake.android.screens.destinations.GenerateScreenDestination
import ai.prinolix.retake.android.screens.gallery.models.GalleryScreenNavArgs
import ai.prinolix.retake.android.screens.generate.models.GenerateScreenNavArgs
import ai.prinolix.retake.android.screens.generate.models.GenerateType

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue

import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient

@RootNavGraph
@Destination(
    navArgsDelegate = GalleryForkNavArgs::class,
)
@Composable
fun GalleryFork(
    navigator: DestinationsNavigator,
    args: GalleryForkNavArgs,
    resultRecipient: ResultRecipient<GalleryScreenDestination, GalleryScreenResult>,
) {

    // Saveable so the value survives while this screen is off composition under the gallery;
    // otherwise each return would open the gallery again.
    var isNavigatedToGallery by rememberSaveable {
        mutableStateOf(false)
    }

    var isNavigatedToGenerate by rememberSaveable {
        mutableStateOf(false)
    }

    resultRecipient.onNavResult { result ->
        when (result) {
            NavResult.Canceled -> navigator.navigateUp()
            is NavResult.Value -> {
                // Set before navigating so that, when this screen is shown again after generate,
                // Navigation's effect pops it rather than leaving it on the back stack.
                isNavigatedToGenerate = true
                // The gallery result supplies path and gender, while style and generateType pass
                // through from this screen's own args unchanged.
                navigator.navigate(
                    GenerateScreenDestination(
                        GenerateScreenNavArgs(
                            path = result.value.path,
                            style = StyleNavArgs(style = args.selectedStyle),
                            gender = GenderNavArgs(gender = result.value.gender),
                            generateType = args.generateType
                        )
                    )
                )
            }

        }
    }

    Navigation(
        isNavigatedToGallery = isNavigatedToGallery,
        isNavigatedToGenerate = isNavigatedToGenerate,
        updateNavGallery = { isNavigatedToGallery = it },
        navigator = navigator,
        style = args.selectedStyle,
        type = args.generateType
    )

}


@Composable
private fun Navigation(
    isNavigatedToGallery: Boolean,
    isNavigatedToGenerate: Boolean,
    navigator: DestinationsNavigator,
    type: GenerateType,
    style: Style?,
    updateNavGallery: (Boolean) -> Unit
) {
    // Opens the gallery once; on returning after a generate navigation, this screen is closed.
    LaunchedEffect(key1 = Unit) {
        // The effect is keyed on Unit, so it runs on each entry into composition. With both flags
        // false it opens the gallery, with both true it goes up, and with only the gallery flag
        // true it does nothing.
        if (!isNavigatedToGallery) {
            updateNavGallery(true)
            // Only the Headshot generate type offers the premium option in the gallery.
            navigator.navigate(
                GalleryScreenDestination(
                    GalleryScreenNavArgs(
                        isWithPremiumOption = type is GenerateType.Headshot,
                        style = style,
                    )
                )
            )
        } else if (isNavigatedToGenerate) {
            navigator.navigateUp()
        }
    }
}
