/*
 * A suspend function type that records one generation and reports success.
 */
package ai.prinolix.retake.android.usecases.generate.limit

interface IncLimit : suspend () -> Boolean
