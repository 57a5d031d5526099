/*
 * A suspending callable that takes whether the user rated the app and returns nothing.
 */
package ai.prinolix.retake.android.usecases.rating

interface UpdateRateStatus : suspend (Boolean) -> Unit
