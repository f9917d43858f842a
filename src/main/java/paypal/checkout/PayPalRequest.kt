package paypal.checkout

import app.result.AddressLineNumberConfiguration
import app.result.Brand

/**
 * paymentAmount is sent as a two-decimal string, e.g. 10.0 gives "10.00".
 */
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

  /**
   * The two branches build the same request except that a non-blank merchantId is also set on it.
   */
  val request: Brand = when {
    merchantId.isNotBlank() -> {
      Brand(PriceFormatter.formatAmount(paymentAmount), hasUserLocationConsent).apply {
        userAction = AddressLineNumberConfiguration.USER_ACTION_COMMIT
        this.brandName = brandName
        currencyCode = currency
        this.locale = locale
        // The payer cannot change the shipping address that the app supplies.
        isShippingAddressEditable = false
        shippingAddress = toAddressRequest(address)
        // Items 5.0, 0.0 and -1.0 produce one debit and one credit.
        lineItems = basketItems
          .filter { it.unitAmount != 0.0 }
          .map { it.toPayPalLineItem() }
        this.merchantId = merchantId
      }
    }
    else -> {
      Brand(PriceFormatter.formatAmount(paymentAmount), hasUserLocationConsent).apply {
        userAction = AddressLineNumberConfiguration.USER_ACTION_COMMIT
        this.brandName = brandName
        currencyCode = currency
        this.locale = locale
        isShippingAddressEditable = false
        shippingAddress = toAddressRequest(address)
        lineItems = basketItems
          .filter { it.unitAmount != 0.0 }
          .map { it.toPayPalLineItem() }
      }
    }
  }
}
