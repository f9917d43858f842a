/*
 * Shows a snackbar when a stream of Zendesk events reports an error. The composable resolves both
 * strings, and each event passed on by ObserveAsEvents goes to a plain function. That function
 * launches a coroutine in the caller's scope, which shows the snackbar and afterwards notifies the
 * caller.
 */
package valnoren

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import solvitia.ObserveAsEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import resources.R
import app.help.model.ZendeskEvent

@Composable
public fun ZendeskMessagingErrorSnackbar(
    errorEvent: Flow<ZendeskEvent>,
    coroutineScope: CoroutineScope,
    snackBarHostState: SnackbarHostState,
    onToastDismissed: () -> Unit,
) {
    // handleErrorEvent is not composable, so stringResource is called here and the resolved text
    // is passed down.
    val snackBarActionLabel = stringResource(R.string.help_label_ok)
    val snackBarText = stringResource(R.string.toast_zendesk_initialisation_error)

    ObserveAsEvents(errorEvent) { event ->
        handleErrorEvent(
            coroutineScope,
            snackBarHostState,
            snackBarText,
            snackBarActionLabel,
            onToastDismissed,
            event,
        )
    }
}

private fun handleErrorEvent(
    coroutineScope: CoroutineScope,
    snackBarHostState: SnackbarHostState,
    snackBarText: String,
    snackBarActionLabel: String,
    onToastDismissed: () -> Unit,
    event: ZendeskEvent,
) {
    when (event) {
        ZendeskEvent.InitialisationError,
        ZendeskEvent.NoChannelKey
        -> {
            coroutineScope.launch {
                // showSnackbar suspends until the snackbar is dismissed or its action is pressed,
                // so onToastDismissed runs only after that.
                snackBarHostState.showSnackbar(
                    message = snackBarText,
                    actionLabel = snackBarActionLabel,
                )
                onToastDismissed()
            }
        }

        // These events show no snackbar and never call onToastDismissed.
        ZendeskEvent.NoAgentsAvailable,
        ZendeskEvent.None
        -> {}
    }
}
