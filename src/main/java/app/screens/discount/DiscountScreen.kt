/*
 * Shows the discount screen inside a RetakeScaffold using the hideAll scaffold state. It collects
 * the view model's state flow, which defaults to a Koin-injected instance, and passes each state
 * and the handleAction callback to DiscountScreenContent.
 */
package app.screens.discount

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import scaffold.DefaultRetakeScaffoldState
import scaffold.RetakeScaffold
import org.koin.androidx.compose.koinViewModel

@Composable
fun DiscountScreen(
    navigator: DestinationsNavigator,
    viewModel: PurchaseViewModel = koinViewModel()
) {
    RetakeScaffold(navigator, state = DefaultRetakeScaffoldState.hideAll) {
        val purchaseState by viewModel.stateFlow.collectAsState()

        DiscountScreenContent(
            state = purchaseState,
            action = viewModel::handleAction
        )
    }
}
