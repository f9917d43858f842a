package com.privomex.assistant.sdk.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import com.privomex.assistant.sdk.clients.realtime.model.events.client.ConversationCommand

/**
 * Remembers an [UnsupportedCardActionHandler] that shows tooltips and dispatches
 * commands for non-interactive card taps.
 *
 * Uses [rememberUpdatedState] + `by` so the callable references stored in the
 * remembered handler always invoke the latest lambda values.
 */
@Composable
fun rememberNonInteractiveTapHandler(
    onShowTooltip: () -> Unit,
    onCommand: ((ConversationCommand) -> Unit)? = null,
): UnsupportedCardActionHandler {
    val currentShowTooltip by rememberUpdatedState(onShowTooltip)
    // While onCommand is null, dispatched commands are dropped.
    val currentOnCommand by rememberUpdatedState(onCommand)
    // With no keys, the handler is built once. Its lambdas read the updated states, so new
    // callbacks take effect without a new handler.
    return remember {
        UnsupportedCardActionHandler(
            onShowTooltip = { currentShowTooltip() },
            onSendCommand = { cmd -> currentOnCommand?.invoke(cmd) },
        )
    }
}
