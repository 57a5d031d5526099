/*
 * Immutable snapshot of the splash flags plus an optional error message.
 */
package splash

data class SplashState(
    val firstLaunch: Boolean,
    val isFeatureScreenEnable: Boolean,
    val proceed: Boolean,
    val error: String? = null,
)
