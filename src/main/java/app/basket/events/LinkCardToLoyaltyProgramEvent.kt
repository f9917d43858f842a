package app.basket.events

/**
 * Both are Strings; swapped positional arguments still compile, so name them.
 */
public data class LinkCardToLoyaltyProgramEvent(
    val schemeId: String,
    val membershipNumber: String,
) : BasketEvent()
