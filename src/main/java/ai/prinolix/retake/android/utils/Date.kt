/*
 * Checks whether a millisecond timestamp falls on the current day, comparing whole days since the
 * epoch in UTC.
 */
package ai.prinolix.retake.android.utils

import java.util.Date
import java.util.concurrent.TimeUnit

fun isDateToday(lastDate: Long): Boolean = try {
    TimeUnit.MILLISECONDS.toDays(Date().time) == TimeUnit.MILLISECONDS.toDays(lastDate)
} catch (e: Exception) {
    true
}
