/*
 * Declares a suspend function type that yields the current RateStatus.
 */
package ai.prinolix.retake.android.usecases.rating

interface GetRateStatus : suspend () -> RateStatus
