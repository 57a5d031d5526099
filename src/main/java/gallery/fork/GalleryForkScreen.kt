/*
 * Acts as a pass-through screen that opens the gallery picker on entry and, once the picker
 * returns an image, forwards its path, gender and the original arguments to the generate screen.
 * Two saveable flags survive recreation so the gallery is opened only once, and re-entry after a
 * forward pops this screen. A cancelled pick also pops it.
 */
package gallery.fork

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import app.destinations.GalleryScreenDestination
import app.destinations.GenerateScreenDestination
import app.entities.Style
import app.models2.GalleryScreenResult
import app.models2.GenderNavArgs
import app.models2.StyleNavArgs
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import app.gallery.models.GalleryScreenArgs
import generate.models.GenerateScreenNavArgs
import generate.models.GenerateType

@Composable

fun GalleryFork(
    navigator: DestinationsNavigator,
    args: GalleryForkNavArgs,
    resultRecipient: ResultRecipient<GalleryScreenDestination, GalleryScreenResult>,
) {
    // Set true as soon as the gallery is launched; saved so that a restored screen does not launch
    // it again.
    var alreadyHandledCancel by rememberSaveable { mutableStateOf(false) }
    // Set only once a picked image has been forwarded; read on re-entry to decide whether to pop.
    var alreadyHandledSuccess by rememberSaveable { mutableStateOf(false) }

    resultRecipient.onNavResult { result ->
        when (result) {
            is NavResult.Canceled -> {
                // With no pick there is nothing to forward, so this screen is removed as well.
                navigator.popBackStack()
            }

            is NavResult.Value -> {
                val categoryId = args.categoryId
                // Must be set before navigating, so that the effect pops this screen when it later
                // re-enters composition.
                alreadyHandledSuccess = true
                navigator.navigate(
                    GenerateScreenDestination(
                        GenerateScreenNavArgs(
                            imagePath = result.value.path,
                            style = StyleNavArgs(args.style),
                            genderNavArgs = GenderNavArgs(result.value.gender),
                            generateType = args.generateType,
                            categoryId = categoryId,
                            sourceTrigger = args.sourceTrigger
                        )
                    )
                )
            }
        }
    }
    Navigation(
        alreadyHandledCancel,
        alreadyHandledSuccess,
        navigator,
        args.generateType,
        args.style,
        args.categoryId,
        args.sourceTrigger,
        args.fromBottomNavigation,
        { alreadyHandledCancel = it }
    )
}

@Composable
private fun Navigation(
    alreadyHandledCancel: Boolean,
    alreadyHandledSuccess: Boolean,
    navigator: DestinationsNavigator,
    generateType: GenerateType,
    style: Style?,
    categoryId: Int,
    sourceTrigger: String,
    fromBottomNavigation: Boolean = false,
    onAlreadyHandledCancelChange: (Boolean) -> Unit,
) {
    // Keyed on Unit, so it runs each time this composable enters composition rather than on every
    // recomposition.
    LaunchedEffect(Unit) {
        if (!alreadyHandledCancel) {
            // Flipped before navigating, so any later run of this effect skips the gallery launch.
            onAlreadyHandledCancelChange(true)
            // Example: AiEnhance gives detectFace false and detectGender true, Filter gives both
            // false, and any other type gives both true.
            val isEnhanceOrFilter =
                generateType == GenerateType.AiEnhance || generateType == GenerateType.Filter
            val detectFace = !isEnhanceOrFilter
            val detectGender = generateType !is GenerateType.Filter

            navigator.navigate(
                GalleryScreenDestination(
                    GalleryScreenArgs(
                        detectGender = detectGender, detectFace = detectFace, selectedStyle = style,
                        categoryId = categoryId,
                        sourceTrigger = sourceTrigger,
                        fromBottomNavigation = fromBottomNavigation,
                        generateType = generateType
                    )
                )
            )
        } else if (alreadyHandledSuccess) {
            // If the gallery was launched but no result has been forwarded yet, neither branch
            // runs and nothing happens.
            navigator.popBackStack()
        }
    }
}
