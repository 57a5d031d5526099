/*
 * Three-value status of gender detection, where only a failed result carries its error.
 */
package app.avatar

import app.result.ResultError

sealed class GenderDetectionState {

    data object Detecting : GenderDetectionState()
    data object Idle : GenderDetectionState()
    data class NoDetectionFound(val error: ResultError) : GenderDetectionState()
}
