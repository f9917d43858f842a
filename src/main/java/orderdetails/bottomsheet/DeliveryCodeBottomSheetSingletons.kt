/*
 * Holds one shared composable lambda whose body renders nothing.
 */
package orderdetails.bottomsheet

import androidx.compose.runtime.Composable

object DeliveryCodeBottomSheetSingletons {
    val lambda: @Composable () -> Unit = @Composable {
    }
}
