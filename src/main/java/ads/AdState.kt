/*
 * States of an AdQueue slot: loading, failed, or loaded with ad data.
 */
package ads

import com.google.android.gms.ads.LoadAdError

sealed interface AdState {
    data object Loading : AdState
    data class Error(
        private val error: LoadAdError
    ) : AdState
    data class Loaded(
        val data: Any?
    ) : AdState
}
