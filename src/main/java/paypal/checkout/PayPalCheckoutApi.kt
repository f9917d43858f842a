/*
 * Checkout contract implemented by PayPalCheckout; createLauncher and initialize come first, and
 * payment outcomes reach the listener given to initialize.
 */
package paypal.checkout

import android.content.Intent

interface PayPalCheckoutApi {
    fun createLauncher()
    fun initialize(clientToken: String, userLocationConsent: Boolean,listener: (PaymentResult) -> Unit)
    fun createRequest(
        paymentAmount: Double,
        address: PayPalAddress,
        lineItems: List<LineItem>,
        currencyCode: String,
        localeCode: String,
        merchantId: String,
        userLocationConsent: Boolean,
    ): PayPalRequest
    fun collectDeviceData(block: (deviceData: String) -> Unit)
    /**
     * Resolves only a launch still pending; otherwise the intent is ignored.
     */
    fun handleReturnIntent(intent: Intent)
    fun buildCheckoutUrl(isStageMode: Boolean): String
    fun startCheckout(request: PayPalRequest)
}
