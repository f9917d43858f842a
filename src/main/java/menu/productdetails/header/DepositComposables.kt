/*
 * Wraps a Deposit call, with fixed text and an empty lambda, in a Surface.
 */
package menu.productdetails.header

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

val depositLambda = @Composable {
    Surface {
        Deposit("+£0.10 Deposit", {})
    }
}
