package paypal.checkout

import com.braintreepayments.api.paypal.PayPalLineItemKind
import com.braintreepayments.api.paypal.PayPalLineItem
import kotlin.math.abs

fun LineItem.toPayPalLineItem(): PayPalLineItem {
    // Negative amounts are sent as credits, the amount itself always unsigned
    val type = if (unitAmount < 0) PayPalLineItemKind.CREDIT else PayPalLineItemKind.DEBIT
    // The amount is always formatted unsigned to two decimals, e.g. -3.5 becomes a credit of
    // "3.50".
    return PayPalLineItem(type, name, quantity, PriceFormatter.formatAmount(abs(unitAmount)))
}
