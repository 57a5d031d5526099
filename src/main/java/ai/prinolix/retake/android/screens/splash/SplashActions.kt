/*
 * Declares the one action the splash view model handles: fetching default features.
 */
package ai.prinolix.retake.android.screens.splash

import ai.prinolix.retake.android.vm.Action

sealed interface SplashActions: Action {
    data object GetDefaultFeatures: SplashActions
}
