/*
 * A suspend function type that clears the generation counter and reports success.
 */
package ai.prinolix.retake.android.usecases.generate.limit

interface ResetLimit : suspend () -> Boolean
