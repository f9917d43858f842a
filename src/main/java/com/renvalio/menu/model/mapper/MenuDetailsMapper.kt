package com.renvalio.menu.model.mapper

import app.basket.display.DisplayReviews
import app.domain.DomainMenu
import app.menu.MenuOverride

/**
 * Maps a menu and its optional override data into the restaurant's review details.
 */
class MenuDetailsMapper {

    /**
     * A missing override or rating yields 0 stars and 0 reviews rather than null.
     */
    fun mapMenuDetails(menuData: DomainMenu, menuOverrideData: MenuOverride?): DisplayReviews {
        return DisplayReviews(
            restaurantName = menuData.restaurantName,
            restaurantId = menuData.restaurantId,
            ratingAverage = menuOverrideData?.restaurantRating?.ratingAverageStars ?: 0f,
            ratingCount = menuOverrideData?.restaurantRating?.ratingCount ?: 0L
        )
    }
}
