/*
 * Converts a basket restaurant to DomainRestaurant, copying its id and restaurantInfo's names and
 * logo.
 */
package basket

import app.basket4.Restaurant as Restaurant2

fun Restaurant2.toDomainRestaurant() =
    DomainRestaurant(
        restaurantId = this.restaurantId,
        seoName = restaurantInfo.seoName,
        name = restaurantInfo.name,
        logoUrl = restaurantInfo.logoUrl
    )
