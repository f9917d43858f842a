package com.privomex.assistant.sdk.ui.realtime.cards

import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardItem

/**
 * Reads the row's item and gives no content type for it.
 */
class IndexedKeyFunction(private val items: List<CardItem>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An out-of-range index still throws here, and every row shares one null type.
        items[index]
        return null
    }
}
