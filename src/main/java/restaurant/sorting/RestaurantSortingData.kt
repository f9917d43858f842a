/*
 * Per-restaurant record of open status, default display rank, minimum delivery value, delivery
 * charge range, labels, service type, and a nullable drive distance and star rating.
 */
package restaurant.sorting

import app.placement.PartnerId2
import app.placement.Restaurant2

data class RestaurantSortingData(
    val id: PartnerId2,
    val status: Restaurant2.OpenStatus,
    val defaultDisplayRank: Int,
    val minimumDeliveryValue: Double,
    val deliveryChargeMin: Double,
    val deliveryChargeMax: Double,
    val labels: List<Any>,
    val serviceType: Restaurant2.ServiceType2,
    val driveDistance: Double?,
    val ratingStars: Double?
)
