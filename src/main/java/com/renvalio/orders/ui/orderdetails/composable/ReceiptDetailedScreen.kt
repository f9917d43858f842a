/*
 * Shows the detailed receipt for one order in a full-screen scaffold whose app bar navigates back.
 * It reads the view model's success body from LiveData, takes the receipt content from it, and
 * draws nothing until that content exists and is the detailed kind. Back clicks go to the
 * activity's back dispatcher.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.renvalio.orders.ui.orderdetails.OrderDetailsViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import receipt.ReceiptDetailedAppBar
import receipt.ReceiptDetailedContent
import app.receipt.ReceiptUiModel
import app.theme.JetBridgeTheme

/**
 * The default model needs a LocalViewModelStoreOwner, or checkNotNull throws; its key joins id and
 * flag as text, so order "A12" live gives "A12true".
 */
@Composable
internal fun ReceiptDetailedScreen(
    orderId: String,
    isLive: Boolean,
    modifier: Modifier = Modifier,
    // Keyed by order id and live flag so each combination gets its own view model
    model: OrderDetailsViewModel = hiltViewModel<OrderDetailsViewModel, OrderDetailsViewModel.Factory>(
        viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current),
        key = orderId + isLive
    ) { factory -> factory.create(orderId, isLive) }
) {
    // Returns without drawing while the LiveData has no value; observeAsState recomposes once it
    // emits.
    val body = model.orderDetailsBodySuccessUiModel.observeAsState().value ?: return
    val receiptDetailed = body.receiptDetailedUiModel?.content

    // A null or any other receipt variant leaves the screen empty, and the smart cast gives the
    // content its detailed type.
    if (receiptDetailed !is ReceiptUiModel.ReceiptDetailedUiModel) return
    // Read during composition, since the click lambda cannot read CompositionLocals; with no owner
    // the back button does nothing.
    val onBackDispatcherOwner = LocalOnBackPressedDispatcherOwner.current

    JetBridgeTheme {
        Scaffold(
            modifier = modifier.fillMaxSize(),
            topBar = {
                ReceiptDetailedAppBar(
                    onBackButtonClicked = { onBackDispatcherOwner?.onBackPressedDispatcher?.onBackPressed() }
                )
            },
            content = { paddingValues ->
                Box(
                    modifier = Modifier.padding(paddingValues),
                    contentAlignment = Alignment.TopStart
                ) {
                    ReceiptDetailedContent(uiModel = receiptDetailed)
                }
            }
        )
    }
}
