/*
 * Keeps one composable lambda that lays out two CrossSellAddButton instances side by side in a
 * Row.
 */
package app.basket.crosssell

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable

object QuickAddButtonSingletons {
    val quickAddButtonLambda: @Composable (() -> Unit) = {
        Row {
            CrossSellAddButton(
                isEnabled = true,
                onClick = {},
            )
            // The disabled button follows the enabled one, and both click handlers are empty.
            CrossSellAddButton(
                isEnabled = false,
                onClick = {},
            )
        }
    }
}
