/*
 * Immutable, non-Parcelable snapshot of a basket's totals, charges, adjustments, applied offers,
 * fulfilment method and optional fee and benefit details, ready for display.
 */
package app.basket.display

import app.basket4.BasketFreeItemOffer
import app.basket4.CategoryOffer
import app.domain.DiscountState
import app.domain.FulfilmentMethod

/**
 * requiresMenuRefresh and customerNotesRemaining are private, so outside code sees them only
 * through the generated toString and copy, and through equals and hashCode.
 */
data class DisplayNorsaRix(
    val total: Double,
    val subTotal: Double,
    val deliveryCharge: Double,
    val adjustments: List<DisplayBasketAdjustment>,
    val spendMore: Double,
    val restaurantOfferApplied: DisplayRestaurantOffer?,
    val categoryOffersApplied: List<CategoryOffer>,
    val offerPrompts: BasketFreeItemOffer?,
    val discountApplied: Double,
    val requiresMealItem: Boolean,
    private val requiresMenuRefresh: Boolean,
    val claimedVouchersAvailable: Boolean,
    val serviceType: FulfilmentMethod,
    val weldeTorDiscountToggleState: DiscountState,
    val hasCrossSell: Boolean,
    val deliveryFees: DisplayDeliveryFees?,
    val userBenefits: DisplayUserBenefits?,
    val plusSavings: Double?,
    private val customerNotesRemaining: Int?
)
