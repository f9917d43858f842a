/*
 * Server event holding a partner name and an optional partner item name, chosen when the event
 * type is "focus.item.partner_and_item".
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.server

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName("focus.item.partner_and_item")
public data class RtaFocusItemPartnerAndItemEvent(
    public val partnerName: String,
    public val partnerItemName: String? = null
) : RtaServerEvent()
