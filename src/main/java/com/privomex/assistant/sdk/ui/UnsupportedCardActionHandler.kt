package com.privomex.assistant.sdk.ui

import com.privomex.assistant.sdk.clients.realtime.model.events.client.ConversationCommand

/**
 * Manages unsupported card actions and shows a tooltip only once per instance.
 */
class UnsupportedCardActionHandler(
    private val onShowTooltip: () -> Unit,
    private val onSendCommand: ((com.privomex.assistant.sdk.clients.realtime.model.events.client.ConversationCommand) -> Unit)?,
) {
    /**
     * Never reset, so the tooltip shows at most once for the life of this handler, whatever the
     * card ID.
     */
    private var tooltipShown = false

    /**
     * Sets the active card IDs. Currently has no effect.
     */
    fun setActiveCardIds(activeCardIds: Set<String>) {
        // No-op: the tooltip does not depend on the active cards
    }

    /**
     * Handles an unsupported card action. Shows the tooltip on the first call and sends
     * an unsupported card action command.
     *
     * @param cardId The ID of the card.
     * @return True if the tooltip was shown (first call), false otherwise.
     */
    fun handleUnsupportedCard(cardId: String): Boolean {
        // Read before the flag flips so the return value reflects this call only.
        val shouldShowTooltip = !tooltipShown

        if (shouldShowTooltip) {
            tooltipShown = true
            onShowTooltip()
        }

        // Sent on every call, not just the first; with a null callback nothing is sent, but the
        // tooltip still shows.
        onSendCommand?.invoke(
            com.privomex.assistant.sdk.clients.realtime.model.events.client.ConversationCommand.UnsupportedCardActionCommand(
                cardId,
            ),
        )

        return shouldShowTooltip
    }
}
