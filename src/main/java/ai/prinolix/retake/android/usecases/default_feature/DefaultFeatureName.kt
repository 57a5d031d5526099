/*
 * Default features, decoded by GetDefaultFeatureImpl from stored ids 0 and 1.
 */
package ai.prinolix.retake.android.usecases.default_feature

enum class DefaultFeatureName {
    AI_HEADSHOT, AI_FILTERS;
}
