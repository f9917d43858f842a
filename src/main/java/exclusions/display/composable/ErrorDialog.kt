/*
 * Shows a modal error dialog offering retry and exit, wired to the two callbacks in
 * ErrorDialogActions. Back press, a tap outside the dialog and any other dismissal all call
 * onExit, so every way of closing it except retry counts as exit. A preview renders the dialog in
 * dark theme with no-op callbacks.
 */
package exclusions.display.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.theme.JetBridgeTheme
import app.ui.AccessibleAction
import app.ui.toStyledString
import com.privomex.pie2.components.DialogActions
import com.privomex.pie2.components.DialogTitle
import com.privomex.pie2.components.PieDialog
import contentclick.ErrorDialogActions
import com.renvalio.app.R.string as AdditionalProducts2

@Composable
internal fun ErrorDialog(
    clickActions: ErrorDialogActions,
    modifier: Modifier = Modifier,
) {
    val retryButton = AccessibleAction(
        label = stringResource(id = AdditionalProducts2.exclusions_error_dialog_retry_button_text),
        onClick = clickActions.onRetry,
    )
    val exitButton = AccessibleAction(
        label = stringResource(id = AdditionalProducts2.exclusions_error_dialog_exit_button_text),
        onClick = clickActions.onExit,
    )

    // Retry is the main action and exit is the secondary one, laid out in the stacked arrangement.
    // Because onDismiss is also onExit, the exit callback can be reached by three separate paths.
    PieDialog(
        title = DialogTitle.Default(stringResource(id = AdditionalProducts2.exclusions_error_dialog_title)),
        actions = DialogActions(
            mainAction = retryButton,
            secondaryAction = exitButton,
            style = DialogActions.DialogActionsLayout.Stacked,
        ),
        modifier = modifier,
        onDismiss = clickActions.onExit,
        dismissOnBackPress = true,
        dismissOnClickOutside = true,
        message = stringResource(id = AdditionalProducts2.exclusions_error_dialog_main_text).toStyledString(),
    )
}

/**
 * Renders the dialog inside the app theme with userInfo and dark mode enabled, using empty
 * callbacks so that no taps have any effect.
 */
@Preview
@Composable
private fun ErrorDialogPreview() {
    JetBridgeTheme(userInfo = true, systemInDarkTheme = true) {
        ErrorDialog(
            clickActions = ErrorDialogActions(
                onRetry = {},
                onExit = {},
            ),
        )
    }
}
