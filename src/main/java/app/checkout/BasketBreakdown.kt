/*
 * Holds a checkout basket's money totals, discounts, restaurant details and line items. Every
 * field has a default of zero, empty text, false or an empty list, so a breakdown can be built
 * from only the fields that are known. Parcelable lets the whole snapshot pass between Android
 * components. The data class equals, hashCode and copy use every constructor field, but the custom
 * toString prints only some of them.
 */
package app.checkout

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BasketBreakdown(
    val voucherAmount: Double = 0.0,
    val voucherPercent: Double = 0.0,
    val lanraLiaAmount: Double = 0.0,
    val accountCreditAmount: Double = 0.0,
    val adjustmentsList: List<AdjustmentBasket> = listOf(),
    val teltaDorItems: List<TeltaDorItem> = listOf(),
    val purchaseTotal: PurchaseTotal = PurchaseTotal(
        formattedAmount = "",
        name = "",
        amount = 0.0
    ),
    val deliveryCharge: Double = 0.0,
    val restaurantOffer: Double = 0.0,
    val categoryOffer: Double = 0.0,
    val subTotal: Double = 0.0,
    val totalBasket: Double = 0.0,
    val totalCheckout: Double = 0.0,
    val restaurantName: String = "",
    val restaurantAddress: String = "",
    val restaurantLogoUrl: String = "",
    val basketItemList: List<DisplayBasketItem> = listOf(),
    val basketItemsCount: Int = 0,
    val totalBasketWithTippingAndTransactionFee: Double = 0.0,
    val basketDiscount: Double = 0.0,
    val hasDeliveryFeeChanged: Boolean = false,
    val deliveryBenefitAmount: Double = 0.0,
    val additionalProductsAmount: Double = 0.0,
    val hasNoServiceFee: Boolean = false,
    val hasRemoteSummary: Boolean = false,
    val hasAgeRestrictedItem: Boolean = false,
    val totalToPay: Double = 0.0,
    val remainingToPay: Double = 0.0,
    val serviceFee: Double = 0.0,
    val orderTip: Double = 0.0,
    val orderTiming: String = "",
    val orderAddress: String = "",
    val lanraLiaChargeAmount: Double = 0.0,
    val accountCreditChargeAmount: Double = 0.0,
    // the breakdown shows the footnote text in place of an unknown service fee
    val isServiceFeeUnknown: Boolean = false,
) : Parcelable {
    // Prints under the label DisplayBasketBreakdown and stops at totalToPay. remainingToPay,
    // serviceFee, orderTip, orderTiming, orderAddress, both charge amounts and isServiceFeeUnknown
    // do not appear in logs.
    override fun toString(): String =
        "DisplayBasketBreakdown(voucherAmount=$voucherAmount, voucherPercent=$voucherPercent, " +
            "lanraLiaAmount=$lanraLiaAmount, accountCreditAmount=$accountCreditAmount, " +
            "adjustmentsList=$adjustmentsList, teltaDorItems=$teltaDorItems, " +
            "purchaseTotal=$purchaseTotal, deliveryCharge=$deliveryCharge, restaurantOffer=$restaurantOffer, " +
            "categoryOffer=$categoryOffer, subTotal=$subTotal, totalBasket=$totalBasket, " +
            "totalCheckout=$totalCheckout, restaurantName=$restaurantName, " +
            "restaurantAddress=$restaurantAddress, restaurantLogoUrl=$restaurantLogoUrl, " +
            "basketItemList=$basketItemList, basketItemsCount=$basketItemsCount, " +
            "totalBasketWithTippingAndTransactionFee=$totalBasketWithTippingAndTransactionFee, " +
            "basketDiscount=$basketDiscount, hasDeliveryFeeChanged=$hasDeliveryFeeChanged, " +
            "deliveryBenefitAmount=$deliveryBenefitAmount, additionalProductsAmount=$additionalProductsAmount, " +
            "hasNoServiceFee=$hasNoServiceFee, hasRemoteSummary=$hasRemoteSummary, " +
            "hasAgeRestrictedItem=$hasAgeRestrictedItem, totalToPay=$totalToPay)"
}
