package menu.ui.composable

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

/**
 * The lambdas are object properties, so each one is created once and the same instance is reused
 * every time it is read.
 */
internal object RobotSafetyChecksSingletons {

    val paddedContentLambda: @Composable() ((PaddingValues) -> Unit) = @Composable{ paddingValues: PaddingValues ->
        renderRobotSafetyChecksItems(paddingValues)
    }
    val screenLambda: @Composable() (() -> Unit) = @Composable{
        RobotSafetyChecksScreen(action = {
            onPrimaryClick()
        }, note = {
            onSecondaryClick()
        })
    }

    private fun onPrimaryClick() {}

    private fun onSecondaryClick() {}
}
