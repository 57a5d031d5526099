/*
 * A suspend function type that stores a given last-generation time and reports success.
 */
package ai.prinolix.retake.android.usecases.generate.limit

interface SetLastGenDate : suspend (
    Long,
) -> Boolean
