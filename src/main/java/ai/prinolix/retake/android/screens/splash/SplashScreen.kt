/*
 * Shows a splash screen with a logo animation and a changing status message, then navigates away
 * after about three seconds. The view model's state is collected with lifecycle awareness, and one
 * launched effect does two jobs: it advances the message index and then picks the next screen.
 * That screen is the filter screen or the home screen, decided by the first entry of the default
 * feature list. Either way the splash route is popped inclusively, so pressing back never returns
 * here.
 */
package ai.prinolix.retake.android.screens.splash

import ai.prinolix.retake.R
import ai.prinolix.retake.android.components.scaffold.DefaultRetakeScaffoldState
import ai.prinolix.retake.android.components.scaffold.RetakeScaffold
import ai.prinolix.retake.android.screens.destinations.FilterScreenDestination
import ai.prinolix.retake.android.screens.destinations.HomeScreenDestination
import ai.prinolix.retake.android.screens.destinations.SplashScreenDestination
import ai.prinolix.retake.android.usecases.default_feature.DefaultFeatureName
import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel

@SuppressLint("StateFlowValueCalledInComposition")
@RootNavGraph(start = true)
@Destination
@Composable
fun SplashScreen(
    navigator: DestinationsNavigator,
    model: SplashViewModel = koinViewModel(),
) {
    // The launched effect reads this delegated value only after its delays, so whatever the state
    // holds about three seconds in decides the destination.
    val state by model.state.collectAsStateWithLifecycle()

    RetakeScaffold(
        navigator = navigator,
        state = DefaultRetakeScaffoldState.hideAll,
    ) {
        // Holds the index, from 0 to 2, into the three status messages below; remember keeps it
        // across recompositions.
        val timer = remember { mutableStateOf(0) }

        // Keyed on Unit, so the effect runs once per entry into composition; if the screen leaves
        // composition early, the coroutine is cancelled and no navigation happens.
        LaunchedEffect(Unit) {
            // Step through the three loading messages, one per second
            for (i in 0..2) {
                // The delay comes before each assignment, so the index reaches 1 at about 2s and 2
                // at about 3s, and navigation follows right after.
                delay(1000)
                timer.value = i
            }

            // first() requires a non-empty list; only AI_FILTERS leads to the filter screen, and
            // every other value goes home.
            when (state.defaultFeatureList.first()) {
                DefaultFeatureName.AI_FILTERS -> {
                    navigator.navigate(FilterScreenDestination) {
                        // Inclusive removes the splash entry itself from the back stack as well as
                        // anything above it.
                        popUpTo(SplashScreenDestination.route) {
                            inclusive = true
                        }
                    }
                }

                else -> {
                    navigator.navigate(HomeScreenDestination) {
                        popUpTo(SplashScreenDestination.route) {
                            inclusive = true
                        }
                    }
                }
            }
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .windowInsetsPadding(insets = WindowInsets.navigationBars)
        ) {
            // The composition loads asynchronously, and the animation draws nothing until it is
            // available.
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.logo))
            // Plays once and then holds the last frame.
            val progress by animateLottieCompositionAsState(composition, iterations = 1)

            LottieAnimation(
                composition = composition,
                progress = { progress },
                modifier = Modifier
                    .size(200.dp)
                    .align(Alignment.Center),
            )

            // The list order must match the index steps above, and its three entries cover every
            // value the index can take.
            Text(
                text = stringResource(
                    id = listOf(
                        R.string.loading_app_settings,
                        R.string.getting_the_app_ready,
                        R.string.finishing_up,
                    )[timer.value]
                ),
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 16.dp),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}
