/*
 * Event value carrying a card id, destination, tracking content type and action type for dispatch.
 */
package com.privomex.brazepromotions

import promotions.BrazePromoEventAction

data class DisplayCardInnerElementsClick(
    val cardId: String,
    val destination: String,
    val trackingContentType: String,
    val actionType: BrazePromoEventAction,
) : BrazePromoEvent
