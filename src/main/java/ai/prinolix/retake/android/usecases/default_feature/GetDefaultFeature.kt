/*
 * Suspending use case that returns the default features as a list.
 */
package ai.prinolix.retake.android.usecases.default_feature

fun interface GetDefaultFeature : suspend () -> List<DefaultFeatureName>
