/*
 * Wraps an UnsupportedCardActionHandler as a (String) -> Boolean function, so a card id goes
 * straight to handleUnsupportedCard and its result is returned.
 */
package com.privomex.assistant.sdk.ui.realtime

import com.privomex.assistant.sdk.ui.UnsupportedCardActionHandler

internal class CardTapTooltipReference(
    private val handler: UnsupportedCardActionHandler
) : (String) -> Boolean {
    override fun invoke(cardId: String): Boolean = handler.handleUnsupportedCard(cardId)
}
