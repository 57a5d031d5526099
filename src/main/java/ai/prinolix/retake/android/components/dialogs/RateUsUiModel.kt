package ai.prinolix.retake.android.components.dialogs

import ai.prinolix.retake.R
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** One rating of the rating dialog: its face [image] and the button's [text]. */
data class RateUsUiModel(
    val rating: Int,
    @DrawableRes val image: Int,
    @StringRes val text: Int = R.string.rate_us
)
