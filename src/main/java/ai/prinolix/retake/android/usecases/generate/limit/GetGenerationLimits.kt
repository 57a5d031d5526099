/*
 * A suspend function type that yields the current generation limits.
 */
package ai.prinolix.retake.android.usecases.generate.limit

import ai.prinolix.retake.android.models.GenerationLimits

interface GetGenerationLimits : suspend () -> GenerationLimits
