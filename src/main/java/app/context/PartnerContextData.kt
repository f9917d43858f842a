/*
 * Immutable partner value: required restaurant id, offline flags, a FulfilmentMethod and separate
 * delivery, collection and dine-in MenuStatus values, with only minimumOrderValue nullable.
 */
package app.context

import app.domain.FulfilmentMethod
import app.domain.MenuStatus
import app.domain.ServiceType2

data class PartnerContextData(
    val restaurantId: String,
    val minimumOrderValue: Double?,
    val isOffline: Boolean,
    val tempOffline: ServiceType2,
    val serviceType: FulfilmentMethod,
    val deliveryMenuStatus: MenuStatus,
    val collectionMenuStatus: MenuStatus,
    val dineInMenuStatus: MenuStatus
)
