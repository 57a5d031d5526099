package feature

/**
 * Whether the splash goes on to a feature screen; SplashViewModel takes it, SplashState starts with
 * it enabled.
 */
fun interface EnableFeatureScreen {
    suspend operator fun invoke(): Boolean
}
