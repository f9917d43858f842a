package com.privomex.assistant.sdk.ui.realtime

import com.privomex.assistant.sdk.ui.UnsupportedCardActionHandler

/**
 * Exposes [UnsupportedCardActionHandler.handleUnsupportedCard] as a `(String) -> Boolean` function.
 */
private class CardTapTooltipFunction(
    private val handler: UnsupportedCardActionHandler
) : (String) -> Boolean by handler::handleUnsupportedCard
