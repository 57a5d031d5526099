/*
 * Holds one stored composable lambda that draws nothing. When its inputs are unchanged and the
 * composer is skipping, it skips its group.
 */
package ads

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object NativeAdUiSingletons {
    var `lambda-1`: (Composer, Int) -> Any? = composableLambdaInstance(-2059449070, false) { composer: Composer, changed: Int ->
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }
}
