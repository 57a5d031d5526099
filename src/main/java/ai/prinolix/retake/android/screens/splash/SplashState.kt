/*
 * Splash screen state: the ordered default feature names currently exposed to observers.
 */
package ai.prinolix.retake.android.screens.splash

import ai.prinolix.retake.android.usecases.default_feature.DefaultFeatureName
import ai.prinolix.retake.android.vm.State

data class SplashState(
    val defaultFeatureList: List<DefaultFeatureName>
) : State
