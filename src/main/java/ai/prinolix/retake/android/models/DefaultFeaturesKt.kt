/*
 * String constants that serve as the default labels in DefaultFeatures.
 */
@file:JvmName("DefaultFeaturesKt")

package ai.prinolix.retake.android.models

const val HEADSHOT_AI = "AI Headshot"
const val AI_FILTERS = "AI Filters"
