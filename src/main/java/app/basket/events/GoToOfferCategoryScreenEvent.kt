/*
 * DeliveryScreenEvent for an offer category screen; only offerId and restaurantId are required,
 * and the other fields may be null.
 */
package app.basket.events

public data class GoToOfferCategoryScreenEvent(
    val offerId: String,
    val title: String?,
    val restaurantId: String,
    val phoneNumber: String?,
    val allergenUrl: String?,
    val showGridLayout: Boolean?,
) : DeliveryScreenEvent()
