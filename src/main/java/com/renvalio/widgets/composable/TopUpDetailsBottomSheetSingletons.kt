package com.renvalio.widgets.composable

import androidx.compose.runtime.Composable

/**
 * Both sheets get the same fixed amount and buttons whose callbacks do nothing.
 */
internal object TopUpDetailsBottomSheetSingletons {
    val `lambda-1` = @Composable {
        OrdersTopUpDetailsBottomSheet(
            monetaryValue = "10£",
            onPrimaryButtonClicked = { },
            onSecondaryButtonClicked = { }
        )
    }

    val `lambda-2` = @Composable {
        MenuTopUpDetailsBottomSheet(
            monetaryValue = "10£",
            onPrimaryButtonClicked = { },
            onSecondaryButtonClicked = { }
        )
    }
}
