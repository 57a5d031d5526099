/*
 * Holds preference key names; GetRateStatusImpl reads RATE_STATUS.
 */
package ai.prinolix.retake.android.usecases.rating

object RatingConstants {
    const val RATE_STATUS = "RateStatus"
    const val RESHOT_PREF = "ReshotPref"
}
