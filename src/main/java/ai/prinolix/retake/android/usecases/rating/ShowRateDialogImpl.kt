/*
 * Allows the rate dialog at most once per instance, only when the app is unrated and was dismissed
 * three times or fewer.
 */
package ai.prinolix.retake.android.usecases.rating

class ShowRateDialogImpl(
    val getRateStatus: GetRateStatus
) : ShowRateDialog {

    var show = true

    override suspend fun invoke(): Boolean {
        val result = with(getRateStatus()) {
            if (show && !isRated && dismissCount <= 3) {
                true
            } else false
        }
        if (show) show = false
        return result
    }
}
