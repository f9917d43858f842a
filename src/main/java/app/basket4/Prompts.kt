package app.basket4

import ji.c_2

/**
 * The list fields and both flags are non-nullable, so every instance carries them, and an empty
 * list stands for none. Every other field may be null, and readers must handle that.
 */
@Suppress("PropertyName", "unused")
data class Prompts(
    @c_2("SpendMore")
    val spendMore: SpendMore?,
    @c_2("DiscountApplied")
    val discountApplied: DiscountApplied?,
    @c_2("Offers")
    val offers: List<BasketFreeItemOffer>,
    @c_2("InvalidProducts")
    val invalidProducts: List<AppSectionWidgetKt>,
    @c_2("OfflineProducts")
    val offlineProducts: List<DeliveryMethodInfo>,
    @c_2("RequiresOther")
    val requiresOther: Boolean,
    @c_2("RefreshMenu")
    val refreshMenu: Boolean,
    @c_2("Restrictions")
    val restrictions: List<Restriction2>,
    @c_2("ItemDiscounts")
    val itemDiscountDetails: List<ItemDiscountDetail>,
    @c_2("AmountSavedWithDeliveryBenefit")
    val amountSavedWithDeliveryBenefit: Double?,
    @c_2("RemainingSpendForDeliveryBenefit")
    val remainingSpendForDeliveryBenefit: Double?,
    @c_2("FixedByBand")
    val fixedByBand: Threshold?,
    @c_2("TopUpToMov")
    val topUpToMov: Threshold?,
    @c_2("ClaimedVouchersAvailable")
    val claimedVouchersAvailable: Boolean?,
)
