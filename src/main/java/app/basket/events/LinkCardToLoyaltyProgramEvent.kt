/*
 * BasketEvent carrying the loyalty scheme id and membership number as plain strings.
 */
package app.basket.events


import app.basket.event.BasketEvent
public data class LinkCardToLoyaltyProgramEvent(
    val schemeId: String,
    val membershipNumber: String,
) : BasketEvent()
