/*
 * Hosts the whole Compose UI of the app in one activity. Before super.onCreate it installs the
 * splash screen, turns on edge-to-edge drawing and initialises both ad loaders. Its content
 * collects the view model state and passes premium status, network status and ads config down to a
 * scaffold that holds the destinations nav graph. A navigation analytics wrapper reports each
 * shown screen under the name that getAnalyticsName picks for its route. Each time the activity
 * resumes, the view model receives a Launch event.
 */
package ai.prinolix.retake.android

import ads.AdLoader
import ads.GoogleNativeLoader
import analytics.Analytics
import android.Manifest
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.compose.rememberNavController
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.animations.rememberAnimatedNavHostEngine
import app.destinations.GalleryScreenDestination
import app.destinations.GenerateScreenDestination
import app.destinations.HistoryScreenDestination
import app.destinations.HomeScreenDestination
import app.destinations.PaymentScreenDestination
import app.destinations.SaveScreenDestination
import app.destinations.SettingsScreenDestination
import app.destinations.SplashScreenDestination
import app.destinations.StylesScreenDestination
import ai.prinolix.retake.android.screens.NavGraphs
import ai.prinolix.retake.android.theme.RetakeTheme
import ai.prinolix.retake.android.utils.retakeDefaultNavigationAnimation
import app.android.utils.permissionRequester
import app.providers.provideNetworkStatus
import app.providers.provideReshotLocal
import destinations.DiscountScreenDestination
import destinations.GalleryForkDestination
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import providers.ConfigProvider
import scaffold.RetakeParentScaffold
import app.analytics.NavigationAnalyticsManager

class MainActivity : ComponentActivity() {

    /**
     * The three injected fields are resolved from Koin on first access, and that first access
     * happens in onCreate.
     */
    private val adLoader: AdLoader by inject()
    private val nativeLoader: GoogleNativeLoader by inject()
    private val analytics: Analytics by inject()
    /**
     * Scoped to this activity, so the same view model and its state outlive configuration changes.
     */
    private val viewModel: PremiumViewModel by viewModel()

    // Maps a navigation route to the screen name reported to analytics
    private fun getAnalyticsName(route: String?): String {
        // A null route maps to app_open, and every route not listed falls to the else branch,
        // which throws IllegalStateException. A new destination therefore needs a mapping here
        // before it can be shown.
        return when (route) {
            null -> "app_open"
            HomeScreenDestination.route -> "ai_headshot_screen"
            SplashScreenDestination.route -> "splash_screen"
            SettingsScreenDestination.route -> "settings_screen"
            StylesScreenDestination.route ->"filter_screen"
            // Both gallery routes report the same name, so analytics cannot tell them apart.
            GalleryForkDestination.route,
            GalleryScreenDestination.route -> "image_upload_screen"
            GenerateScreenDestination.route -> "image_generate_screen"
            SaveScreenDestination.route -> "image_share_screen"
            HistoryScreenDestination.route -> "history_screen"
            PaymentScreenDestination.route -> "iap_screen"
            DiscountScreenDestination.route -> "discount_screen"
            else -> error(NOT_ANALYTICS)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The AndroidX splash screen has to be installed before super.onCreate.
        installSplashScreen()
        if (window?.decorView != null) {
            // Lets the content draw behind the system bars, which is done only when a decor view
            // exists.
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }
        enableEdgeToEdge()

            // Runs before super.onCreate with the activity as context, and it runs again each time
            // the activity is recreated.
            adLoader.initialize(this)
            nativeLoader.initialize(this)

        super.onCreate(savedInstanceState)

        setContent {
            // Collected only while the lifecycle is at least STARTED, so the state stops updating
            // in the background.
            val state by viewModel.state.collectAsStateWithLifecycle()
            val navController = rememberNavController()
            // Remembered so that the wrapper receives the same instance on every recomposition.
            val screenAnalytics = remember { analytics }

            // Logs an analytics event when a screen becomes visible for the user
            NavigationAnalyticsManager(
                navController = navController,
                analytics = screenAnalytics,
                screenNameMapper = { getAnalyticsName(it) },
            ) {
                RetakeTheme {
                    // Provides the whole theme content
                    Surface(
                        modifier = Modifier.fillMaxSize(),
                        color = MaterialTheme.colorScheme.background,
                    ) {
                        // Premium status, network state and config come from the view model state, so a
                        // change in any recomposes everything below.
                        provideReshotLocal(nativeLoader, state.premium) {
                            provideNetworkStatus(state.network) {
                                ConfigProvider(state.adsConfigs) {
                                    // The scaffold's padding is applied to the nav host, which
                                    // keeps the destinations clear of the scaffold's own bars.
                                    RetakeParentScaffold(navController) { paddingValues ->
                                        DestinationsNavHost(
                                            navGraph = NavGraphs.root,
                                            modifier = Modifier.padding(paddingValues),
                                            engine = rememberAnimatedNavHostEngine(rootDefaultAnimations = retakeDefaultNavigationAnimation()),
                                            navController = navController,
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Called on every onCreate after the content is set, and it passes the notification
        // permission to the requester that is returned.
        permissionRequester()(Manifest.permission.POST_NOTIFICATIONS)
    }

    override fun onResume() {
        super.onResume()
        // The event is launched in the view model's scope, so it outlives this activity's
        // lifecycle. It is sent on every resume, including a return from the background.
        viewModel.viewModelScope.launch {
            viewModel.onAction(AppEvents.Launch)
        }
    }

    companion object {
        /**
         * Message for the exception that getAnalyticsName throws on an unmapped route.
         */
        private const val NOT_ANALYTICS = "Screen not declared in analytics"
    }
}
