/*
 * Provides an error dialog as a stored composable lambda whose retry and exit actions are empty,
 * so neither does anything.
 */
package exclusions.display.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import contentclick.ErrorDialogActions

object ErrorDialogComposables {
    val errorDialogContent = @Composable {
        ErrorDialog(
            clickActions = ErrorDialogActions(
                onRetry = {},
                onExit = {}
            ),
            modifier = Modifier
        )
    }
}
