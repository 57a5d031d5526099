/*
 * A suspend function type that yields how many generations are counted.
 */
package ai.prinolix.retake.android.usecases.generate.limit

interface GetGenerationsCount : suspend () -> Int
