package app.basket.events

import app.basket.display.MenuAvailability

/**
 * What the customer customised on an item before adding it, for the customisation analytics:
 * the item, whether all of its option groups could be served and how many groups were chosen.
 */
data class CustomizationAnalyticsInfo(
    val itemId: String,
    val status: MenuAvailability,
    val numberOfGroupsSelected: Int?,
    val price: Double?,
)
