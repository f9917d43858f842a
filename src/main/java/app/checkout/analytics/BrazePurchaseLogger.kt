/*
 * Reports a completed purchase to Braze, but only when the checkout feature flag allows it. The
 * currency comes from the caller, or else from the currency of the language repository's locale.
 * The order id and the tenant name go along as event properties.
 */
package app.checkout.analytics

import app.config2.CountryCode
import app.config2.tenantName
import app.core.LanguageRepository
import app.checkout.features.CheckoutFeatures
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import java.math.BigDecimal
import java.util.Currency

class BrazePurchaseLogger(private val braze: Braze,
                          private val localeManager: LanguageRepository,
                          private val countryCode: CountryCode,
                          private val checkoutFeatures: CheckoutFeatures){

    fun logPurchase(currency: String?, partnerId: String, basketTotal: BigDecimal, orderId: String) {
        // When the flag is off the call returns without logging anything.
        if (checkoutFeatures.isBrazePurchaseEventEnabled()) {
            // Falls back to the currency of the current locale when none is given
            val currencyCode = currency
                    ?: Currency.getInstance(localeManager.locale).currencyCode.toString()

            val brazeProperties = BrazeProperties()
            brazeProperties.addProperty("version", "1.0.0")
            brazeProperties.addProperty("order_id", orderId)
            // The tenant name is lowercased, so the property value does not depend on the case of
            // the stored name.
            brazeProperties.addProperty("tenant", countryCode.tenantName.lowercase())

            // A quantity of 1 is passed, so the whole basket total is recorded as one purchase,
            // with the partner id as the product id.
            braze.logPurchase(partnerId, currencyCode, basketTotal, 1, brazeProperties)
        }
    }

}
