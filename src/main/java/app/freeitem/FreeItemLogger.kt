/*
 * Formats free-item log lines and sends them to MenuLogger at INFO level. logFreeItem reports the
 * first selected item of an offer under SelectedFreeItemEvent, while logMessage sends a free-form
 * note with the basket id under FreeItemEvent.
 */
package app.freeitem

import app.menu.logging.MenuLogger
import app.menu.logging.OrderingEvent
import logging.LogLevel

internal class FreeItemLogger(
    private val menuLogger: MenuLogger,
) {
    /**
     * source defaults to an empty string, which leaves the source field out of the message;
     * basketId may be null and is then printed as "null".
     */
    internal data class Parameter(
        val freeItems: List<FreeItemDomain.FreeItem>,
        val offerId: String,
        val response: String,
        val basketId: String?,
        val offerType: String,
        val source: String = "",
    )

    private fun buildLogMessage(
        parameter: Parameter,
        selectedFreeItem: FreeItemDomain.FreeItem?,
    ): String {
        /**
         * A blank source, whether empty or whitespace only, picks the shorter format; a null
         * selectedFreeItem prints "null" for both id and name.
         */
        return if (parameter.source.isNotBlank()) {
            "FreeItem, response: ${parameter.response}, offerType: ${parameter.offerType}, source: ${parameter.source}, id: ${selectedFreeItem?.id}, name: ${selectedFreeItem?.name}, offerId: ${parameter.offerId}, basketId: ${parameter.basketId}"
        } else {
            "FreeItem, response: ${parameter.response}, offerType: ${parameter.offerType}, id: ${selectedFreeItem?.id}, name: ${selectedFreeItem?.name}, offerId: ${parameter.offerId}, basketId: ${parameter.basketId}"
        }
    }

    fun logFreeItem(parameter: Parameter) {
        // An empty list, or one with no selected item, yields null, and the message is still
        // logged.
        val freeItem = parameter.freeItems.firstOrNull { it.isSelected }
        menuLogger.logEvent(
            OrderingEvent.ItemEvent.SelectedFreeItemEvent,
            buildLogMessage(parameter, freeItem),
            LogLevel.INFO,
        )
    }

    fun logMessage(
        message: String,
        basketId: String?,
    ) {
        menuLogger.logEvent(
            OrderingEvent.ItemEvent.FreeItemEvent,
            "FreeItem, message: $message, basketId: $basketId",
            LogLevel.INFO,
        )
    }
}
