/*
 * A suspend function type that yields the last generation time, which may be null.
 */
package ai.prinolix.retake.android.usecases.generate.limit

interface GetLastGenDate : suspend () -> Long?
