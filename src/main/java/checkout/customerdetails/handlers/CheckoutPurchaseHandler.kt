/*
 * Turns a Purchase response into the values the checkout screen shows: display basket items, a
 * breakdown of line items, totals and fees, and the cash payment composition.
 * populateBasketBreakdown is the main path. It builds the item list through getDisplayProducts and
 * flattenProductOptions, then fills the breakdown from the purchase's line items and the
 * dispatcher data. From that breakdown it derives the service fee and the amount due, and last the
 * cash composition. Money amounts read from the purchase are divided by 100 before use, and
 * CheckoutFeatures flags gate the cash composition, the delivery fee change check and the age
 * restriction flag.
 */
package checkout.customerdetails.handlers

import app.checkout.AdjustmentBasket
import app.checkout.DisplayBasketItem
import app.checkout.DisplayBasketItemModifierItem
import app.checkout.DisplayCustomerDetails
import app.checkout.BasketBreakdown
import app.checkout.TeltaDorItem
import app.checkout.PurchaseTotal
import app.checkout.cash.CashComposition
import app.checkout.cash.DisplayPaymentSelection
import app.checkout.features.CheckoutFeatures
import charges.AdjustmentType
import charges.containsAlcohol
import charges.customerNote
import checkout.dispatch.DispatcherData
import com.renvalio.checkout.api.model.response.LineItemType
import com.renvalio.checkout.api.model.response.Product
import com.renvalio.checkout.api.model.response.ProductOption
import com.renvalio.checkout.api.model.response.Purchase

class CheckoutPurchaseHandler(
    private val checkoutFeatures: CheckoutFeatures,
) {

    /**
     * Flattens the products of every group into one list in group order and divides each price by
     * 100. A missing product id becomes an empty string, and that same id is stamped on every
     * nested modifier item. A product without attributes counts as not age restricted.
     */
    fun getDisplayProducts(purchase: Purchase): MutableList<DisplayBasketItem> {
        val displayProducts = mutableListOf<DisplayBasketItem>()
        val products = purchase.groups.flatMap { it.products }
        products.forEach { product ->
            val displayBasket = DisplayBasketItem(
                basketId = product.productId ?: "",
                name = product.name,
                variation = product.variation ?: "",
                price = product.price.amount / 100.0,
                quantity = product.quantity,
                modifierItems = flattenProductOptions(
                    product.productId ?: "",
                    product.options,
                ),
                customerNotes = product.itemLevelNotes?.customerNote(),
                isAgeRestricted = product.attributes?.containsAlcohol() ?: false,
            )
            displayProducts.add(displayBasket)
        }
        return displayProducts
    }

    suspend fun populateBasketBreakdown(
        purchase: Purchase?,
        displayCustomerDetails: DisplayCustomerDetails,
        dispatcherData: DispatcherData,
        lastDeliveryFee: Double,
    ): DisplayCustomerDetails? {
        // With no purchase the given details come back unchanged, so the caller keeps its previous
        // breakdown.
        if (purchase == null) {
            return displayCustomerDetails
        }
        // Joins day, date and time, each separated by a comma and a space.
        val breakdown = dispatcherData.orderTimingDay + ", " + dispatcherData.orderTimingDate + ", " + dispatcherData.orderTimingTime
        val displayProducts = getDisplayProducts(purchase)
        // basketDiscount sums only DISCOUNT line items that carry neither the voucher nor the
        // membership tag. deliveryCharge and subTotal take the first matching line item, or 0.0
        // when none matches.
        var displayCustomerDetails = displayCustomerDetails.copy(
            displayBasketBreakdown = displayCustomerDetails.displayBasketBreakdown.copy(
                adjustmentsList = getNonFeeItems(purchase),
                teltaDorItems = purchase.lineItems.map {
                    TeltaDorItem(it.type, it.name, it.price.amount / 100.0, it.price.currency, it.tags)
                },
                purchaseTotal = PurchaseTotal(
                    purchase.total.name,
                    purchase.total.price.currency,
                    purchase.total.price.amount / 100.0,
                ),
                deliveryCharge = purchase.lineItems?.firstOrNull { it.tags?.contains(AdjustmentType.DELIVERY_FEE.value) == true }?.price?.amount?.div(100.0)
                    ?: 0.0,
                subTotal = purchase.lineItems?.firstOrNull { it.type == LineItemType.SUBTOTAL.value }?.price?.amount?.div(100.0)
                    ?: 0.0,
                totalBasket = getTotalExcludingTip(purchase),
                // the checkout's total that the amount due, the credits and the analytics read (set nowhere else)
                totalCheckout = getTotalExcludingTip(purchase),
                orderTip = dispatcherData.basketTotalTipAmount,
                orderTiming = breakdown,
                orderAddress = dispatcherData.orderAddress,
                basketItemList = displayProducts,
                basketItemsCount = displayProducts.sumOf { it.quantity },
                basketDiscount = purchase.lineItems?.filter { it.type == LineItemType.DISCOUNT.value && !(it.tags?.contains(AdjustmentType.VOUCHER.value) ?: false) && !(it.tags?.contains(AdjustmentType.MEMBERSHIP.value) ?: false)}?.sumOf { it.price.amount}?.div(100.0) ?: 0.0,
                hasDeliveryFeeChanged = isDeliveryFeeChanged(purchase, lastDeliveryFee),
                hasAgeRestrictedItem = checkoutFeatures.isMinPurchaseAgeEnabled() && purchase.hasAgeRestrictedItems == true,
            ),
        )
        // Must run after the first copy because getServiceFee and getTotalDue read totalCheckout
        // and the credit amounts from the updated breakdown. Done earlier, they would use the
        // previous totals.
        displayCustomerDetails.displayBasketBreakdown = displayCustomerDetails.displayBasketBreakdown.copy(
            serviceFee = getServiceFee(displayCustomerDetails),
            totalToPay = getTotalDue(displayCustomerDetails),
        )
        // Based on totalBasket, which is the purchase total minus the tip, and not on totalToPay.
        val cashComposition = getCashComposition(
            displayCustomerDetails.displayPaymentSelection,
            displayCustomerDetails.displayBasketBreakdown.totalBasket,
        )
        displayCustomerDetails = displayCustomerDetails.copy(
            displayPaymentSelection = displayCustomerDetails.displayPaymentSelection.copy(cashComposition = cashComposition),
        )
        return displayCustomerDetails
    }

    fun getServiceFee(
        displayCustomerDetails: DisplayCustomerDetails,
    ): Double {
        // Credits reduce the checkout total, which is floored at zero and rounded to two decimals.
        // For example, 25.00 minus 5.00 account credit and 3.00 lanraLiaAmount gives 17.00, while
        // credits of 30.00 give 0.0.
        val totalServiceFee =
            (
                displayCustomerDetails.displayBasketBreakdown.totalCheckout -
                    (displayCustomerDetails.displayBasketBreakdown.accountCreditAmount + displayCustomerDetails.displayBasketBreakdown.lanraLiaAmount)
                ).coerceAtLeast(0.0).roundToCents()
        return deductServiceFee(displayCustomerDetails.displayBasketBreakdown, totalServiceFee)
    }

    suspend fun getCashComposition(
        displayPaymentSelection: DisplayPaymentSelection,
        totalBasket: Double
    ): CashComposition? {
        return if (checkoutFeatures.isPaymentCashSelectionEnabled()) {
            val selectedAmount = displayPaymentSelection.cashComposition?.selectedAmount
            // An existing selection is kept only when it covers the basket. Selected 20.00 against
            // 18.00 keeps it, while 15.00 is replaced by a new composition for 18.00 with no
            // earlier choice.
            if (selectedAmount != null && selectedAmount >= totalBasket) {
                displayPaymentSelection.cashComposition
            } else {
                CashComposition(totalBasket, null, false)
            }
        } else {
            // With cash selection disabled no composition is kept, even if one existed before.
            null
        }
    }

    fun getTotalDue(
        displayCustomerDetails: DisplayCustomerDetails,
    ): Double {
        // Recomputes the service fee from the same breakdown instead of reading a stored
        // serviceFee value.
        val serviceFee = getServiceFee(displayCustomerDetails)

        val tip = displayCustomerDetails.displayTipping.tippingAmount
        // The payment method fee is added only when something is due. Service fee 15.00, tip 2.00
        // and fee 0.50 give 17.50, while a zero service fee and zero tip give 0.0 with no fee
        // added.
        return if (tip + serviceFee > 0) {
            (serviceFee + tip + displayCustomerDetails.displayPaymentSelection.fee).coerceAtLeast(0.0)
        } else {
            (serviceFee + tip).coerceAtLeast(0.0)
        }
    }

    private fun getTotalExcludingTip(purchase: Purchase): Double {
        val totalIncludingTip = purchase.total.price.amount.div(100.0)
        // Only the first TIP-tagged line item is subtracted. A total of 30.00 with a 3.00 tip line
        // gives 27.00, and no tip line leaves the total as it is.
        val tipLineItem =
            purchase.lineItems?.firstOrNull { it.tags?.contains(AdjustmentType.TIP.value) == true }
                ?.price?.amount?.div(100.0) ?: 0.0
        return totalIncludingTip - tipLineItem
    }

    fun deductServiceFee(
        displayBasketBreakdown: BasketBreakdown,
        total: Double,
    ): Double {
        // Subtracts the SERVICE_FEE item's amount only when hasNoServiceFee is set, and never goes
        // below zero. For example, a total of 17.00 with a 2.00 service fee item gives 15.00.
        return if (displayBasketBreakdown.hasNoServiceFee) {
            // Must only remove Service fee if there is one
            if (total == 0.0) {
                total
            } else {
                val serviceFee =
                    displayBasketBreakdown.teltaDorItems.firstOrNull { it.tags?.contains(AdjustmentType.SERVICE_FEE.value) == true }
                (total - (serviceFee?.amount ?: 0.0)).coerceAtLeast(0.0)
            }
        } else {
            total
        }
    }

    /**
     * Compares the purchase's SUBTOTAL line with existingSubtotal, or with newSubtotal when
     * existingSubtotal is 0.0. The comparison is exact Double equality, and a null purchase
     * reports no change.
     */
    fun hasSubtotalChanged(purchase: Purchase?, existingSubtotal: Double, newSubtotal: Double): Boolean = if (purchase != null) {
        val subTotalAmount =
            purchase.lineItems.firstOrNull { it.type == LineItemType.SUBTOTAL.value }?.price?.amount?.div(
                100.0) ?: 0.0
        if (existingSubtotal == 0.0) {
            subTotalAmount != newSubtotal
        } else {
            subTotalAmount != existingSubtotal
        }
    } else {
        false
    }

    private fun getNonFeeItems(purchase: Purchase): List<AdjustmentBasket> {
        // Each kept item uses its name for both name and description, and its amount divided by
        // 100.
        val excludeItems = listOf(
            AdjustmentType.ITEM_DEPOSIT.value,
            AdjustmentType.SERVICE_FEE.value,
            AdjustmentType.SMALL_ORDER_FEE.value,
            AdjustmentType.BAG_FEE.value,
        )
        // Keeps only the line items tagged with one of these fees
        return purchase.lineItems.filter { lineItem ->
            lineItem.tags?.any { it in excludeItems } ?: false
        }.map { lineItem ->
            AdjustmentBasket(
                type = lineItem.type,
                name = lineItem.name,
                description = lineItem.name,
                amount = lineItem.price.amount.div(100.0),
            )
        }
    }

    /**
     * Works depth first, adding each option before its nested options, so an option A holding B
     * and C yields A, B, C. Every entry carries the top-level product id, and a null options list
     * yields an empty list.
     */
    private fun flattenProductOptions(
        productId: String,
        options: List<ProductOption>?,
    ): List<DisplayBasketItemModifierItem> {
        val flattenedList = mutableListOf<DisplayBasketItemModifierItem>()
        options?.forEach { productOption ->
            flattenedList.add(
                DisplayBasketItemModifierItem(
                    productId = productId,
                    name = productOption.name,
                    quantity = productOption.quantity,
                    variation = productOption.variation ?: "",
                ),
            )

            productOption.options?.let {
                flattenedList.addAll(flattenProductOptions(productId, it))
            }
        }

        return flattenedList
    }

    /**
     * Rounds to the nearest two decimals: 4.126 times 100 rounds to 413, which returns 4.13.
     */
    private fun Double.roundToCents(): Double = Math.round(this * 100.0) / 100.0

    /**
     * Checked only when dynamic delivery fee is enabled. A purchase without a DELIVERY_FEE line
     * counts as 0.0, so a last fee of 2.50 then reports a change.
     */
    fun isDeliveryFeeChanged(purchase: Purchase, lastDeliveryFee: Double): Boolean = if (checkoutFeatures.isDynamicDeliveryFeeEnabled()) {
        val deliveryFee =
            purchase.lineItems?.firstOrNull { it.tags?.contains(AdjustmentType.DELIVERY_FEE.value) == true }?.price?.amount?.div(
                100.0) ?: 0.0
        lastDeliveryFee != deliveryFee
    } else {
        false
    }

    fun getPurchaseReference(purchase: Purchase): String? = purchase.name

    fun getLanraLiaAmount(displayCustomerDetails: DisplayCustomerDetails): Double =
        displayCustomerDetails.displayBasketBreakdown.lanraLiaAmount

    fun getAccCreditAmount(displayCustomerDetails: DisplayCustomerDetails): Double =
        displayCustomerDetails.displayBasketBreakdown.accountCreditAmount

    fun getFirstGroupProductNames(purchase: Purchase?): String {
        // Joins the product ids of the first group with a comma and a space between them. A null
        // id appears as "null", and a null purchase or no groups give an empty string.
        return purchase?.groups?.getOrNull(0)?.products?.joinToString { product: Product -> product.productId.toString() }.orEmpty()
    }
}
