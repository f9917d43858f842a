/*
 * Builds the Braintree PayPalCheckoutRequest once, at construction: amount formatted to two
 * decimals, commit user action, brand as display name and a fixed shipping address. Both branches
 * are identical except that a non-blank merchantId also sets merchantAccountId.
 */
package paypal.checkout

import com.braintreepayments.api.paypal.PayPalPaymentUserAction
import com.braintreepayments.api.paypal.PayPalCheckoutRequest

class PayPalRequest(
  paymentAmount: Double,
  address: PayPalAddress,
  basketItems: List<LineItem>,
  currency: String,
  locale: String,
  merchantId: String,
  hasUserLocationConsent: Boolean,
  brandName: String,
) {

  val request: PayPalCheckoutRequest = when {
    // A blank or whitespace-only merchantId takes the else branch, leaving merchantAccountId
    // unset.
    merchantId.isNotBlank() -> {
      PayPalCheckoutRequest(PriceFormatter.formatAmount(paymentAmount), hasUserLocationConsent).apply {
        userAction = PayPalPaymentUserAction.USER_ACTION_COMMIT
        displayName = brandName
        currencyCode = currency
        localeCode = locale
        isShippingAddressEditable = false
        shippingAddressOverride = toAddressRequest(address)
        // Zero-priced items are dropped; items priced 5.0, 0.0 and -2.0 become DEBIT "5.00" and
        // CREDIT "2.00".
        lineItems = basketItems
          .filter { it.unitAmount != 0.0 }
          .map { it.toPayPalLineItem() }
        merchantAccountId = merchantId
      }
    }
    else -> {
      PayPalCheckoutRequest(PriceFormatter.formatAmount(paymentAmount), hasUserLocationConsent).apply {
        userAction = PayPalPaymentUserAction.USER_ACTION_COMMIT
        displayName = brandName
        currencyCode = currency
        localeCode = locale
        isShippingAddressEditable = false
        shippingAddressOverride = toAddressRequest(address)
        lineItems = basketItems
          .filter { it.unitAmount != 0.0 }
          .map { it.toPayPalLineItem() }
      }
    }
  }
}
