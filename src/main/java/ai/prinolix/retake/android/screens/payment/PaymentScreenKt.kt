/*
 * Payment screen destination: inside the app scaffold it reads the injected view model's state and
 * passes it, together with the model's action handler, to the content composable.
 */
@file:JvmName("PaymentScreenKt")

package ai.prinolix.retake.android.screens.payment

import ai.prinolix.retake.android.components.scaffold.RetakeScaffold
import ai.prinolix.retake.android.screens.payment.parts.PaymentScreenContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.koin.androidx.compose.koinViewModel

@Destination
@Composable
fun PaymentScreen(
    navigator: DestinationsNavigator,
    model: PaymentViewModel = koinViewModel()
) {
    RetakeScaffold(
        destinationsNavigator = navigator,
        scaffoldState = premiumScaffoldState,
    ) {
        // collectAsState subscribes to the state stream, so every new value recomposes the content
        // with it.
        val state = model.state.collectAsState().value
        PaymentScreenContent(
            state = state,
            action = model::onAction
        )
    }
}
