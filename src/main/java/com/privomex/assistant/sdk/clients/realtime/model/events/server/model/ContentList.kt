package com.privomex.assistant.sdk.clients.realtime.model.events.server.model

import kotlinx.serialization.Serializable

/**
 * ContentList defines metadata for displaying elements in a list.
 *
 * @property items An array of card items
 * @property rowHeight A hint for ContentList renderers on the height of each row in a list
 * @property collapseOnSelect Whether the list collapses once an item is selected
 * @property enabled Whether the card's items still take actions
 */
@Serializable
data class ContentList(
    val items: List<CardItem>,
    val rowHeight: RowHeight = RowHeight.NORMAL,
    val collapseOnSelect: Boolean = false,
    val enabled: Boolean = true
)
