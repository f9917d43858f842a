/*
 * Holds two composable lambdas, each showing one top-up bottom sheet with a fixed minimal order
 * value and empty actions.
 */
package com.renvalio.widgets.composable

import androidx.compose.runtime.Composable

internal object TopUpDetailsBottomSheetSingletons {
    val `lambda-1` = @Composable {
        OrdersTopUpDetailsBottomSheet(
            topUpMinimalOrderValue = "10£",
            primaryButtonAction = { },
            onCloseAction = { }
        )
    }

    val `lambda-2` = @Composable {
        // The menu sheet takes a secondary button action where the orders sheet takes a close
        // action.
        MenuTopUpDetailsBottomSheet(
            topUpMinimalOrderValue = "10£",
            primaryButtonAction = { },
            secondaryButtonAction = { }
        )
    }
}
