/*
 * Payment destination that hosts the payment content inside the app scaffold with the default top
 * bar. It observes the view model's state flow and sends user actions back to `onAction`, so data
 * flows one way.
 */
package app.screens.payment

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.payment.parts.PaymentScreenContent
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.koin.androidx.compose.koinViewModel
import scaffold.RetakeScaffold

@Destination
@Composable
fun PaymentScreen(
    navigator: DestinationsNavigator,
    viewModel: PaywallViewModel = koinViewModel()
) {
    // The state is collected inside the content lambda, so state changes recompose only that
    // lambda, not the scaffold.
    RetakeScaffold(
        navigator = navigator,
        topBar = defaultTopBar(),
        content = {
            val state by viewModel.state.collectAsState()
            PaymentScreenContent(
                paymentState = state,
                onAction = viewModel::onAction
            )
        })
}
