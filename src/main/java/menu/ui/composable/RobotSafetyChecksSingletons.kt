/*
 * Keeps two composable lambdas as object properties, so each is one shared instance. One renders
 * the safety check items with the given padding, and the other renders the screen with its
 * callbacks sent to private methods.
 */
package menu.ui.composable

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

internal object RobotSafetyChecksSingletons {

    val paddedContentLambda: @Composable() ((PaddingValues) -> Unit) = @Composable{ paddingValues: PaddingValues ->
        RobotSafetyChecksItems(paddingValues)
    }
    val screenLambda: @Composable() (() -> Unit) = @Composable{
        RobotSafetyChecksScreen(toCheckout = {
            onPrimaryClick()
        }, onBack = {
            onSecondaryClick()
        })
    }

    private fun onPrimaryClick() {}

    private fun onSecondaryClick() {}
}
