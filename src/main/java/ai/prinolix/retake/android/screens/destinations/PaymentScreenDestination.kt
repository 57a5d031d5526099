/*
 * Registers the payment screen as an argument-free navigation destination: calling the object
 * yields itself as the Direction to navigate to, and its Content passes the scope's navigator into
 * PaymentScreen.
 */
package ai.prinolix.retake.android.screens.destinations

import ai.prinolix.retake.android.screens.payment.PaymentScreen
import ai.prinolix.retake.android.screens.payment.util.IapTransitionAnimation
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

object PaymentScreenDestination : DirectionDestination {

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        PaymentScreen(destinationsNavigator)
    }

    override val baseRoute: String = "payment_screen"

    override val route: String = baseRoute

    /**
     * Unlike the settings and splash destinations, this one overrides the transition style.
     */
    @OptIn(ExperimentalAnimationApi::class)
    override val style: DestinationStyle = IapTransitionAnimation

}
