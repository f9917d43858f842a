/*
 * Parcelable payment details; every field has a default, so the no-argument constructor gives
 * empty strings, a zero amount, the WEB_VIEW browser and no line items.
 */
package app.checkout

import android.os.Parcelable
import app.payment3.PaypalLineItem
import charges.BrowserType
import kotlinx.parcelize.Parcelize

@Parcelize
data class DisplayPaymentDetails(
    val orderId: String = "",
    val paymentId: String = "",
    val totalPaymentAmountToAuthorise: Double = 0.0,
    val browser: BrowserType = BrowserType.WEB_VIEW,
    val pspUrl: String = "",
    val pollingUrl: String = "",
    val lineItems: List<PaypalLineItem> = emptyList()
): Parcelable
