/*
 * Builds the PayPal checkout entry point for an activity and a country code. A new PayPalCheckout
 * is constructed on every call.
 */
package app.checkout.di

import android.app.Activity
import app.config2.CountryCode
import paypal.checkout.PayPalCheckout
import paypal.checkout.PayPalCheckoutApi

object NavigationModule {
    fun createNavigator(
        activity: Activity,
        countryCode: CountryCode,
    ): PayPalCheckoutApi {
        return PayPalCheckout(
            activity = activity,
            countryCode = countryCode,
        )
    }
}
