/*
 * Navigation event holding pspUrl, pollingUrl, the browser type, an external-launch flag and the
 * payment id.
 */
package app.checkout.action

import charges.BrowserType

data class GoToOnlinePaymentFlow(
    val pspUrl: String,
    val pollingUrl: String,
    val browser: BrowserType,
    val isExternalBrowserLaunch: Boolean,
    val paymentId: String,
) : NavigationEvent()
