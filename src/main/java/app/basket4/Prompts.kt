/*
 * Read-only Gson model of the prompts block, gathering nested objects, lists and flags under
 * PascalCase keys that @SerializedName maps to camelCase properties.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

/**
 * The five lists and the requiresOther and refreshMenu flags are declared non-null, while the
 * single objects, both delivery-benefit amounts and claimedVouchersAvailable are nullable; the
 * JSON key ItemDiscounts lands in itemDiscountDetails, so the names differ.
 */
@Suppress("PropertyName", "unused")
data class Prompts(
    @SerializedName("SpendMore")
    val spendMore: SpendMore?,
    @SerializedName("DiscountApplied")
    val discountApplied: DiscountApplied?,
    @SerializedName("Offers")
    val offers: List<BasketFreeItemOffer>,
    @SerializedName("InvalidProducts")
    val invalidProducts: List<InvalidProduct>,
    @SerializedName("OfflineProducts")
    val offlineProducts: List<OfflineProduct>,
    @SerializedName("RequiresOther")
    val requiresOther: Boolean,
    @SerializedName("RefreshMenu")
    val refreshMenu: Boolean,
    @SerializedName("Restrictions")
    val restrictions: List<Restriction2>,
    @SerializedName("ItemDiscounts")
    val itemDiscountDetails: List<ItemDiscountDetail>,
    @SerializedName("AmountSavedWithDeliveryBenefit")
    val amountSavedWithDeliveryBenefit: Double?,
    @SerializedName("RemainingSpendForDeliveryBenefit")
    val remainingSpendForDeliveryBenefit: Double?,
    @SerializedName("FixedByBand")
    val fixedByBand: Threshold?,
    @SerializedName("TopUpToMov")
    val topUpToMov: Threshold?,
    @SerializedName("ClaimedVouchersAvailable")
    val claimedVouchersAvailable: Boolean?,
)
