/*
 * Shows an informational dialog about search results with stacked confirm and dismiss buttons,
 * plus a preview of it. The caller passes in suspend handlers. Each button click, and the dialog's
 * own dismiss request, launches the matching handler in a coroutine scope tied to the composition.
 * Back press and taps outside the dialog go through onDismiss, so they run the same dismiss
 * handler as the secondary button.
 */
package com.renvalio.serp.screen.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.renvalio.app.R.string as StringIds
import app.theme.JetBridgeTheme
import app.ui.AccessibleAction
import app.ui.toStyledString
import com.privomex.pie2.components.DialogActions
import com.privomex.pie2.components.PieDialog
import kotlinx.coroutines.launch

@Composable
internal fun SearchResultsInfoDialogLayout(
    handleOnDismissDialog: suspend () -> Unit,
    handleOnConfirmDialog: suspend () -> Unit
) {
    // The click callbacks are not suspend functions, so the handlers must be launched here. This
    // scope is cancelled when the composable leaves composition, which also cancels any handler
    // still running.
    val coroutineScope = rememberCoroutineScope()

    PieDialog(
        actions = DialogActions(
            style = DialogActions.DialogActionsLayout.Stacked,
            mainAction = AccessibleAction(
                label = stringResource(StringIds.search_results_info_dialog_confirm_button),
                onClick = {
                    coroutineScope.launch {
                        // Each tap starts a new coroutine, so repeated taps can run the handler
                        // more than once at the same time.
                        handleOnConfirmDialog()
                    }
                },
            ),
            secondaryAction = AccessibleAction(
                label = stringResource(StringIds.search_results_info_dialog_dismiss_button),
                onClick = {
                    coroutineScope.launch {
                        handleOnDismissDialog()
                    }
                },
            )
        ),
        title = stringResource(StringIds.search_results_info_dialog_title),
        message = stringResource(StringIds.search_results_info_dialog_message).toStyledString(),
        dismissOnBackPress = true,
        dismissOnClickOutside = true,
        onDismiss = {
            coroutineScope.launch {
                handleOnDismissDialog()
            }
        }
    )
}


@Preview
@Composable
fun SearchResultsInfoDialogLayoutPreview() {
    JetBridgeTheme(true) {
        // Builds PieDialog directly, with disabled actions and no-op callbacks, so the preview
        // needs no coroutine scope or real handlers.
        PieDialog(
            title = stringResource(StringIds.search_results_info_dialog_title),
            message = stringResource(StringIds.search_results_info_dialog_message).toStyledString(),
            actions = DialogActions(
                style = DialogActions.DialogActionsLayout.Stacked,
                mainAction = AccessibleAction(
                    label = stringResource(StringIds.search_results_info_dialog_confirm_button),
                    onClick = { /* On Confirm */ },
                    enabled = false,
                    interactionSource = null,
                ),
                secondaryAction = AccessibleAction(
                    label = stringResource(StringIds.search_results_info_dialog_dismiss_button),
                    onClick = { /* On Dismiss */ },
                    enabled = false,
                    interactionSource = null,
                )
            ),
            onDismiss = { /* On Request Dismiss */ }
        )
    }
}
