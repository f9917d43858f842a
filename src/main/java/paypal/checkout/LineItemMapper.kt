package paypal.checkout

import app.result.Cuisine2
import app.result.DepositPreviewProvider
import kotlin.math.abs

fun LineItem.toPayPalLineItem(): DepositPreviewProvider {
    // Negative amounts are sent as credits, the amount itself always unsigned
    val type = if (unitAmount < 0) Cuisine2.CREDIT else Cuisine2.DEBIT
    // The amount is always formatted unsigned to two decimals, e.g. -3.5 becomes a credit of
    // "3.50".
    return DepositPreviewProvider(type, name, quantity, PriceFormatter.formatAmount(abs(unitAmount)))
}
