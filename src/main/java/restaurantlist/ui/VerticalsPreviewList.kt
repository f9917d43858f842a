package restaurantlist.ui

import app.display.DisplayVertical
import app.display.DisplayVerticalId
import app.display.DisplayVerticalTitle
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf

/**
 * Five verticals with "Restaurants" selected. Five is above the limit of two that
 * shouldShowVerticals checks, so the count alone never hides the carousel. None is hidden or a
 * brand landing.
 */
fun createVerticalsList(): ImmutableList<DisplayVertical> = persistentListOf(
    DisplayVertical(
        verticalId = DisplayVerticalId("all-vertical"),
        verticalTitle = DisplayVerticalTitle("All"),
        selected = false,
        isBrandLanding = false,
        isHidden = false,
        heroImageUrl = null,
        auctionPartners = persistentMapOf(),
        webViewContainers = null
    ),
    DisplayVertical(
        verticalId = DisplayVerticalId("restaurants-vertical"),
        verticalTitle = DisplayVerticalTitle("Restaurants"),
        selected = true,
        isBrandLanding = false,
        isHidden = false,
        heroImageUrl = null,
        auctionPartners = persistentMapOf(),
        webViewContainers = null
    ),
    DisplayVertical(
        verticalId = DisplayVerticalId("groceries-vertical"),
        verticalTitle = DisplayVerticalTitle("Groceries"),
        selected = false,
        isBrandLanding = false,
        isHidden = false,
        heroImageUrl = null,
        auctionPartners = persistentMapOf(),
        webViewContainers = null
    ),
    DisplayVertical(
        verticalId = DisplayVerticalId("shops-vertical"),
        verticalTitle = DisplayVerticalTitle("Shops"),
        selected = false,
        isBrandLanding = false,
        isHidden = false,
        heroImageUrl = null,
        auctionPartners = persistentMapOf(),
        webViewContainers = null
    ),
    DisplayVertical(
        verticalId = DisplayVerticalId("landing-vertical"),
        verticalTitle = DisplayVerticalTitle("Landing"),
        selected = false,
        isBrandLanding = false,
        isHidden = false,
        heroImageUrl = null,
        auctionPartners = persistentMapOf(),
        webViewContainers = null
    )
)
