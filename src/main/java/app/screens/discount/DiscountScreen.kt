package app.screens.discount

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.providers.DestinationHost
import scaffold.RetakeScaffold
import org.koin.androidx.compose.koinViewModel

@Composable
fun DiscountScreen(
    navigator: DestinationHost,
    viewModel: PurchaseViewModel = koinViewModel()
) {
    // The view model comes from Koin unless a caller passes one in.
    RetakeScaffold(navigator, style = discountScaffoldStyle()) {
        // Every new state emission recomposes the content below.
        val purchaseState by viewModel.stateFlow.collectAsState()

        DiscountScreenContent(
            state = purchaseState,
            action = viewModel::onAction
        )
    }
}
